// Stand-in for ironSource's lifecycle provider (com.ironsource.lifecycle.IronsourceLifecycleProvider):
// a content provider that, once attached, follows the application's activities and knows whether one
// is in front. It holds no data, so every query answers nothing.
package com.ironsource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class IronsourceLifecycleProvider extends ContentProvider {
    private static int resumed;

    public static synchronized boolean isAppInForeground() {
        return resumed > 0;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override public void onActivityCreated(Activity a, Bundle b) {}
                        @Override public void onActivityStarted(Activity a) {}
                        @Override public void onActivityResumed(Activity a) { synchronized (IronsourceLifecycleProvider.class) { resumed++; } }
                        @Override public void onActivityPaused(Activity a) { synchronized (IronsourceLifecycleProvider.class) { if (resumed > 0) resumed--; } }
                        @Override public void onActivityStopped(Activity a) {}
                        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                        @Override public void onActivityDestroyed(Activity a) {}
                    });
        }
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
