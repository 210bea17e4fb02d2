// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): holds the values set
// for the run as the server's, and answers the activated ones.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val server = HashMap<String, String>()
    private val active = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    /** What the stand-in server holds for this run. */
    fun setServerValue(key: String, value: String) {
        synchronized(this) { server[key] = value }
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /** Takes the server's values as the active ones; true when they changed. */
    fun fetchAndActivate(): Boolean = synchronized(this) {
        val changed = active != server
        active.clear()
        active.putAll(server)
        changed
    }

    /** The active value, or "" when there is none. */
    fun getString(key: String): String = synchronized(this) { active[key] ?: "" }

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(this) {
            instance ?: FirebaseRemoteConfig().also { instance = it }
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
