package app.ads

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences whose string reads with a default never give null. */
class PreferencesWrapper(private val preferences: SharedPreferences) {
    fun contains(key: String): Boolean = preferences.contains(key)

    fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)

    fun getLong(key: String, def: Long): Long = preferences.getLong(key, def)

    fun getString(key: String, def: String): String = preferences.getString(key, def) ?: def

    fun edit(): SharedPreferences.Editor = preferences.edit()
}

/** The preferences the SDK keeps its launch and version records in ("ew_version"). */
object SharedPreferencesProvider {
    @JvmStatic
    fun wrap(context: Context): PreferencesWrapper =
        PreferencesWrapper(context.getSharedPreferences("ew_version", Context.MODE_PRIVATE))
}

/**
 * Where a log goes: [sink] receives each line (none set: the log is off); [logcatTag] is its
 * logcat tag and [logTag] its title in the debug console.
 */
class LogConfig(val logcatTag: String = "EwAnalyticsLog", val logTag: String = "") {
    var sink: ((String) -> Unit)? = null
    /** The console switch of this log, when the console shows one. */
    var switchItem: ListItem? = null

    fun log(msg: String, vararg outs: Any?) {
        val line = if (outs.isEmpty()) msg else msg + " " + outs.joinToString(" ")
        sink?.invoke(line)
    }
}
