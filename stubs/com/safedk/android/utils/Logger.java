package com.safedk.android.utils;

/**
 * Stand-in for SafeDK's logger (vendor SDK, not available): writes to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
