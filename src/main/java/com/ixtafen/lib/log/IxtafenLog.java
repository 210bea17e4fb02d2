/*
 * Routes SDK messages to Android's log according to static switches set through the setters. i
 * writes under the tag Ixtafen only while debug is on. logLibInfo writes under the caller's tag
 * when debug or libLog is on. The error methods write regardless of any switch.
 */
package com.ixtafen.lib.log;

import android.util.Log;

/**
 * The SDK's log: general messages when debug is on, and one switch per library part
 * (ads, billing, SDK, events, library, config) as SdkLocalConfig sets them.
 */
public final class IxtafenLog {
    private static final String TAG = "Ixtafen";
    private static boolean debug;
    private static boolean adLog;
    private static boolean billingLog;
    private static boolean sdkLog;
    private static boolean eventLog;
    private static boolean libLog;
    private static boolean configLog;

    private IxtafenLog() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setAdLog(boolean on) {
        adLog = on;
    }

    public static void setBillingLog(boolean on) {
        billingLog = on;
    }

    public static void setSdkLog(boolean on) {
        sdkLog = on;
    }

    public static void setEventLog(boolean on) {
        eventLog = on;
    }

    public static void setLibLog(boolean on) {
        libLog = on;
    }

    public static void setConfigLog(boolean on) {
        configLog = on;
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        // Errors are logged whatever the switches say.
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logLibInfo(String tag, String msg) {
        // Either flag is enough, so with debug off, setLibLog(true) alone still lets library info
        // through.
        if (debug || libLog) Log.i(tag, msg);
    }

    public static void logLibError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logLibError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
