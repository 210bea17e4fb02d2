/*
 * Reads and writes typed values in one private preferences file named by NAME. Each call looks the
 * file up again from the application context, so any context, even a short-lived activity, may be
 * passed in. Reads return the given default when a key is missing. Writes use apply, which updates
 * the in-memory values at once and saves to disk in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: one shared-preferences file for the counters and flags the screens keep.
 */
public final class Prefs {
    private static final String NAME = "learn_to_draw";

    private Prefs() {
    }

    /**
     * Goes through the application context, so the file is not tied to the lifetime of the context
     * passed in.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * A read made right after this sees the new value, because apply changes the in-memory copy
     * before it returns.
     */
    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }
}
