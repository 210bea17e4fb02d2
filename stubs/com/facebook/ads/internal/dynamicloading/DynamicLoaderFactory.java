// Stand-in for the Facebook Audience Network loader (com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory):
// the initialisation the SDK start calls. There is no network code to load; it records the context.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public class DynamicLoaderFactory {
    private static volatile Context applicationContext;

    public static synchronized void initialize(Context context, Object bundleWrapper, Object initListener,
                                               boolean fallbackMode) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
