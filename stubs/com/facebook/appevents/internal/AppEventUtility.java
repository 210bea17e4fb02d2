// Stand-in for the Facebook SDK's AppEventUtility; only the thread check the app.ads code calls.
package com.facebook.appevents.internal;

import android.os.Looper;

public final class AppEventUtility {
    public static void assertIsNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method should not be called on the main thread.");
        }
    }
}
