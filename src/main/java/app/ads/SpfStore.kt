/*
 * Reads and writes preference values as observable nodes held in StatePool, with one node for each
 * key and preference file. Each node is backed by an SpfValue proxy. Reads pass their default into
 * the node and call publishDefault, while writes do neither. The typed getters return the default
 * when the node yields no value of that type.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.pool.StatePool

object SpfStore {

    private var defaultSpfName = "sp_ixtafen"

    fun getDefaultSpfName(): String = defaultSpfName

    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false, spfName: String = defaultSpfName): Boolean {
        return getState(key, def, spfName).booleanValue ?: def
    }


    @JvmStatic
    fun getString(key: String, spfName: String): String? {
        return getState(key, null, spfName).stringValue
    }

    @JvmStatic
    fun getInt(key: String, def: Int = 0, spfName: String = defaultSpfName): Int {
        return getState(key, def, spfName).intValue ?: def
    }

    @JvmStatic
    fun getLong(key: String, def: Long = 0L, spfName: String = defaultSpfName): Long {
        return getState(key, def, spfName).longValue ?: def
    }

    @JvmStatic
    fun putDefault(key: String, value: Any) {
        getOrCreateState(key, null, defaultSpfName, false).setValue(value)
    }

    @JvmStatic
    fun putValue(key: String, value: Any, spfName: String) {
        getOrCreateState(key, null, spfName, false).setValue(value)
    }

    @JvmStatic
    fun getState(key: String, def: Any?, spfName: String): ObservableNode<String, Any> {
        return getOrCreateState(key, def, spfName, true)
    }

    private fun getOrCreateState(key: String, def: Any?, spfName: String, invalidate: Boolean): ObservableNode<String, Any> {
        // 使用StatePool保存所有子项的状态
        return StatePool.obtain<Any>(buildKey(key, spfName), false).apply {
            // Attaches an SpfValue proxy only when the node lacks flag 1, so existing proxies are
            // kept.
            if (lacksFlag(1)) {
                replaceProxy(SpfValue(key, spfName, null))
            }
            refresh()
            if (def != null) {
                // Stores the default at level 100 on each lookup that passes a non-null def.
                setValueWithLevel(def, 100, false)
            }
            if (invalidate) {
                publishDefault()
            }
        }
    }

    private fun buildKey(key: String, spfName: String): String {
        // Keys in the default file stay bare and others are prefixed, so key "a" in file "x"
        // becomes "x-a".
        return if (spfName != defaultSpfName) "$spfName-$key" else key
    }

    @JvmStatic
    fun putSpfValue(key: String, spfValue: SpfValue, spfName: String) {
        StatePool.putProxy(buildKey(key, spfName), spfValue)
    }

    @JvmStatic
    fun getSharedPreferences(spfName: String = defaultSpfName): SharedPreferences? {
        // After the first fetch, the preferences are cached in StatePool under the file name. The
        // result is null when neither the cache nor an application is available.
        return StatePool.get<SharedPreferences>(spfName) ?: StatePool.application?.getSharedPreferences(spfName, Context.MODE_PRIVATE)?.also {
            StatePool.put(spfName, it)
        }
    }
}
