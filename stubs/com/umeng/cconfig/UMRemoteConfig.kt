// Stand-in for Umeng remote config (com.umeng.umsdk:abtest): holds the values set for the run as
// the fetched ones, and answers the activated ones.
package com.umeng.cconfig

class UMRemoteConfig private constructor() {
    private val fetched = HashMap<String, String>()
    private val active = HashMap<String, String>()

    /** What the stand-in server holds for this run. */
    fun setServerValue(key: String, value: String) {
        synchronized(this) { fetched[key] = value }
    }

    var settings: RemoteConfigSettings? = null
        private set

    fun setConfigSettings(settings: RemoteConfigSettings) {
        this.settings = settings
    }

    fun activeFetchConfig() {
        synchronized(this) {
            active.clear()
            active.putAll(fetched)
        }
    }

    fun getConfigValue(key: String): String? = synchronized(this) { active[key] }

    companion object {
        private var instance: UMRemoteConfig? = null

        @JvmStatic
        fun getInstance(): UMRemoteConfig = synchronized(this) {
            instance ?: UMRemoteConfig().also { instance = it }
        }
    }
}

/** Stand-in: Umeng remote config settings. */
class RemoteConfigSettings private constructor(val autoUpdateModeEnabled: Boolean) {
    class Builder {
        private var autoUpdate = false

        fun setAutoUpdateModeEnabled(enabled: Boolean) = apply { autoUpdate = enabled }

        fun build() = RemoteConfigSettings(autoUpdate)
    }
}
