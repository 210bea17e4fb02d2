package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

/**
 * Stand-in for SafeDK's brand-safety monitor (vendor SDK, not available): SafeDK's ad-click
 * tracking is not part of this build, so a reported click is only logged.
 */
public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        android.util.Log.d("SafeDK", "ad click " + sdkPackage + ": " + intent);
    }
}
