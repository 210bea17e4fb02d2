/*
 * Reads and writes strings, looking up the settings file again on every call through prefs().
 * Before AppUtils has a context, reads return the caller's default and writes are dropped, so
 * early calls do not throw.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The ad library's own settings file ("ixtafen_ad"), reached through the context given to
 * {@link AppUtils#init(Context)}.
 */
public final class PrefsHelper {
    private static final String NAME = "ixtafen_ad";

    private PrefsHelper() {
    }

    /**
     * Null while AppUtils.getContext() has no context, which callers treat as no storage.
     */
    @Nullable
    private static SharedPreferences prefs() {
        Context context = AppUtils.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getString(String key, @Nullable String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    /**
     * A null value removes the key, as the SharedPreferences editor does for null strings.
     */
    public static void putString(String key, @Nullable String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
