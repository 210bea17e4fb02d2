// Stand-in for Smaato's lifecycle provider (com.smaato.sdk.core.lifecycle.ProcessLifecycleOwnerInitializer):
// a content provider that, once attached, records the application context it was attached to. It
// holds no data, so every query answers nothing.
package com.smaato.sdk.core.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProcessLifecycleOwnerInitializer extends ContentProvider {
    private static volatile Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) applicationContext = context.getApplicationContext();
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
