// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): records the set-up, sessions,
// events and ad revenue it receives.
package com.adjust.sdk

import android.content.Context

object Adjust {
    @JvmStatic
    var config: AdjustConfig? = null
        private set
    /** True between onResume and onPause. */
    @JvmStatic
    var resumed = false
        private set
    @JvmField
    val events = ArrayList<AdjustEvent>()
    @JvmField
    val adRevenues = ArrayList<AdjustAdRevenue>()

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        this.config = config
    }

    @JvmStatic
    fun onResume() {
        resumed = true
    }

    @JvmStatic
    fun onPause() {
        resumed = false
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        synchronized(events) { events.add(event) }
    }

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        synchronized(adRevenues) { adRevenues.add(adRevenue) }
    }
}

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

// The SDK's attribution fields are plain Java fields, read unchecked after a TextUtils.isEmpty test
// (com.ixtafen.ads UtilsKt): typed String here so those reads compile as they do against the SDK.
class AdjustAttribution(@JvmField val trackerName: String, @JvmField val adid: String)

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS }

class AdjustEvent(val eventToken: String)

class AdjustAdRevenue(val source: String) {
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    // Set through setters, as the SDK's callers do (app.ads AdjustRevenueListener).
    private var network: String? = null
    private var unit: String? = null
    private var placement: String? = null
    val adRevenueNetwork: String? get() = network
    val adRevenueUnit: String? get() = unit
    val adRevenuePlacement: String? get() = placement

    fun setAdRevenueNetwork(network: String?) {
        this.network = network
    }

    fun setAdRevenueUnit(unit: String?) {
        this.unit = unit
    }

    fun setAdRevenuePlacement(placement: String?) {
        this.placement = placement
    }

    fun setRevenue(revenue: Double?, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}
