// Stand-in for Fineboost (Yifan) remote config: holds the values set for the run as the fetched
// ones, and answers the activated ones.
package com.fineboost.sdk.cconfig

class YFRemoteConfig private constructor() {
    private val fetched = HashMap<String, String>()
    private val active = HashMap<String, String>()

    /** What the stand-in server holds for this run. */
    fun setServerValue(key: String, value: String) {
        synchronized(this) { fetched[key] = value }
    }

    fun activate() {
        synchronized(this) {
            active.clear()
            active.putAll(fetched)
        }
    }

    fun getString(key: String): String? = synchronized(this) { active[key] }

    companion object {
        private var instance: YFRemoteConfig? = null

        @JvmStatic
        fun getInstance(): YFRemoteConfig = synchronized(this) {
            instance ?: YFRemoteConfig().also { instance = it }
        }
    }
}

/** Stand-in: Fineboost remote config settings (no settings are read). */
class RemoteConfigSettings
