// Stand-in for the Facebook SDK's app-events logger; only the analytics executor the app.ads code uses.
package com.facebook.appevents;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InternalAppEventsLogger {
    private static final Executor analyticsExecutor = Executors.newSingleThreadExecutor();

    /** The one background thread that app-events work runs on, in order. */
    public static Executor getAnalyticsExecutor() {
        return analyticsExecutor;
    }
}
