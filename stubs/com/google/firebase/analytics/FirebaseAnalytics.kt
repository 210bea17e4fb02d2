// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): records what it receives.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Each logged event: its name and parameters (defaults included). */
    val events = ArrayList<Pair<String, Bundle>>()
    val userProperties = LinkedHashMap<String, String?>()
    var defaultParameters: Bundle? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        val all = Bundle()
        defaultParameters?.let { all.putAll(it) }
        params?.let { all.putAll(it) }
        synchronized(events) { events.add(name to all) }
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setDefaultEventParameters(params: Bundle?) {
        // Replaces the whole set here. Firebase Analytics instead merges the bundle into the
        // existing defaults and clears them all on null.
        defaultParameters = params
    }

    object Event {
        const val AD_IMPRESSION = "ad_impression"
    }

    object Param {
        const val AD_PLATFORM = "ad_platform"
        const val AD_SOURCE = "ad_source"
        const val AD_FORMAT = "ad_format"
        const val AD_UNIT_NAME = "ad_unit_name"
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = synchronized(this) {
            instance ?: FirebaseAnalytics().also { instance = it }
        }
    }
}
