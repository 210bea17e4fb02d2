// Stand-in for the Adjust SDK's set-up types (com.adjust.sdk:adjust-android): the configuration
// Adjust.onCreate receives, and the attribution callback.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String?, val environment: String) {
    var logLevel: LogLevel? = null
        private set
    var defaultTracker: String? = null
        private set
    var attributionListener: OnAttributionChangedListener? = null
        private set

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun setDefaultTracker(tracker: String) {
        defaultTracker = tracker
    }

    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener) {
        attributionListener = listener
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

fun interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution)
}

class AdjustAttribution(@JvmField val trackerName: String?, @JvmField val adid: String?)

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS }
