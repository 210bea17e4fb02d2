// Stand-in for the Yifants purchase SDK's settings: holds the settings for the run.
package com.yifants.sdk.purchase;

public final class GIAPConfig {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private static final long maxVerifyTime = 60_000L;
    private static final boolean autoConsume = true;

    private GIAPConfig() {
    }

    /** How long (ms) an order may stay "verifying" before it counts as timed out. */
    public static long getMaxVerifyTime() {
        return maxVerifyTime;
    }

    /** Whether one-time products are consumed once verified. */
    public static boolean canAutoConsume() {
        return autoConsume;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
