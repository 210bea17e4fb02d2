package app.ads

import android.content.Context

/**
 * Bit flags kept in the preferences file of the given name (key "flags"). update sets flags in
 * memory; save writes them. Reads see the stored flags and the pending ones.
 */
class PersistentState(context: Context, name: String) {
    private val prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    private var pending = 0L

    val value: Long
        get() = prefs.getLong(KEY_FLAGS, 0L) or pending

    fun hasFlag(flag: Long): Boolean = value and flag == flag

    fun update(flag: Long) {
        pending = pending or flag
    }

    /**
     * Runs the action once per install for this flag: when the flag is not set yet and the action
     * answers true, the flag is set and saved.
     */
    fun schedule(flag: Long, action: () -> Boolean) {
        if (hasFlag(flag)) return
        if (action()) {
            update(flag)
            save()
        }
    }

    fun save() {
        prefs.edit().putLong(KEY_FLAGS, value).apply()
        pending = 0L
    }

    private companion object {
        const val KEY_FLAGS = "flags"
    }
}
