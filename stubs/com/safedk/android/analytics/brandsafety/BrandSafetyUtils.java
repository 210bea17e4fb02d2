// Stand-in for SafeDK's brand-safety hooks: an activity start from an SDK is logged as a possible ad click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Log.d("BrandSafetyUtils", sdk + " starts " + intent);
    }
}
