// Stand-in for Amazon Publisher Services (com.amazon.device.ads.AdRegistration): the registration
// settings the ad code makes, kept in memory.
package com.amazon.device.ads;

import android.content.Context;

/**
 * This stub ignores the Context in getInstance and only keeps settings in static fields, unlike
 * the Amazon SDK, which uses the context to start itself.
 */
public class AdRegistration {
    private static AdRegistration instance;
    private static boolean testing;
    private static boolean logging;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.CUSTOM;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey);
        return instance;
    }

    public static boolean isInitialized() { return instance != null; }
    public static void enableTesting(boolean enable) { testing = enable; }
    public static void enableLogging(boolean enable) { logging = enable; }
    public static boolean isTestMode() { return testing; }
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) { adNetworkInfo = info; }
    public static void setMRAIDSupportedVersions(String[] versions) { mraidVersions = versions.clone(); }
    public static void setMRAIDPolicy(MRAIDPolicy policy) { mraidPolicy = policy; }
    public String getAppKey() { return appKey; }
}
