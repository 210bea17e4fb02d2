/*
 * Typed get and put helpers that reopen the file from the application context on each call, so any
 * context may be passed in. Gets return the given default for a missing key. Puts save with apply,
 * which returns before the disk write finishes.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

/**
 * The policy SDK's stored values (auth mode, birthday, sex), in the preferences file "ew_policy".
 */
object PrefsUtil {
    private const val NAME = "ew_policy"

    /**
     * The application context gives every caller the same file and keeps no reference to a
     * short-lived context.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(context: Context, key: String, def: Int): Int = prefs(context).getInt(key, def)

    @JvmStatic
    fun getLong(context: Context, key: String, def: Long): Long = prefs(context).getLong(key, def)

    @JvmStatic
    fun getBoolean(context: Context, key: String, def: Boolean): Boolean = prefs(context).getBoolean(key, def)

    /**
     * A get made right after a put sees the new value, because apply updates memory first.
     */
    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
}
