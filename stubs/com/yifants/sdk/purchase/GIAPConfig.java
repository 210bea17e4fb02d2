// Stand-in for Yifants' in-app purchase settings (vendor SDK, not available): the members the
// order verification reads.
package com.yifants.sdk.purchase;

public final class GIAPConfig {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
    private static final long MAX_VERIFY_TIME = 60_000L;

    private GIAPConfig() {
    }

    /** How long an order may stay "verifying" (code 100) before verification ends, in ms. */
    public static long getMaxVerifyTime() {
        return MAX_VERIFY_TIME;
    }

    public static boolean canAutoConsume() {
        return true;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
