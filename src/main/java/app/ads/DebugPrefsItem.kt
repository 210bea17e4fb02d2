/*
 * Ties a FilterNode value to the debugger_info SharedPreferences, keyed by the node's key. load
 * copies a stored value in once and then sets flag 2, so repeat calls return early. save writes
 * the value by its type, or removes the key when the value is null.
 */
package app.ads

class DebugPrefsItem: FilterNode<String, Any?>() {

    override fun load() {
        if (getNode().hasFlag(2)) {
            return
        }
        val item = getStoredValue()
        if (item != null) {
            update(item, 200)
        }
        getNode().addFlag(2)
    }

    override fun save() {
        val item = getValue()
        val editor = SpfStore.getSharedPreferences("debugger_info")?.edit() ?: return
        val key = getNode().getKey()
        // Only Boolean, Int, Long, Float and String values are written. Other types leave the key
        // untouched.
        when (item) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, item)
            is Int -> editor.putInt(key, item)
            is Long -> editor.putLong(key, item)
            is Float -> editor.putFloat(key, item)
            is String -> editor.putString(key, item)
        }
        editor.apply()
    }

    fun getStoredValue(): Any? {
        return SpfStore.getSharedPreferences("debugger_info")?.takeIf {
            it.contains(getNode().getKey())
        }?.all?.get(getNode().getKey())
    }

}
