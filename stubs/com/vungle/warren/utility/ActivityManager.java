// Stand-in for Vungle's activity tracker (com.vungle.warren.utility.ActivityManager): once initialised
// with a context it follows the application's activities and knows whether one is in front.
package com.vungle.warren.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts resumed activities through lifecycle callbacks once init has registered with an
 * Application context; isAppForeground is true while that count is above zero, and a pause never
 * drives it negative.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager instance = new ActivityManager();
    private boolean initialized;
    private int resumed;

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) return;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            initialized = true;
        }
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized boolean isAppForeground() {
        return resumed > 0;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public synchronized void onActivityResumed(Activity activity) { resumed++; }
    @Override public synchronized void onActivityPaused(Activity activity) { if (resumed > 0) resumed--; }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
