package com.ixtafen.ads

import android.app.Activity
import android.os.SystemClock
import app.ads.FullScreenMaxAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType

/**
 * The MAX app-open (splash) ad; it starts loading when created.
 */
internal class MaxSplashAd(
    activity: Activity,
    adUnitId: String,
    adListener: AdListener
) : FullScreenMaxAd(activity, adUnitId, adListener) {
    private val appOpenAd = MaxAppOpenAd(adUnitId, activity).also {
        it.setListener(this)
        it.setRevenueListener { ad -> onRevenue(ad) }
    }

    /** Until this time, a load that completes shows the ad at once. */
    private var showUntil = 0L

    init {
        loadAd()
    }

    override fun loadAd() {
        appOpenAd.loadAd()
    }

    override fun isReady(): Boolean = appOpenAd.isReady

    override fun showLoaded() {
        showUntil = 0L
        appOpenAd.showAd()
    }

    /** Shows the ad as soon as it has loaded, if that happens within [timeoutMillis]. */
    fun showDelayed(timeoutMillis: Long) {
        if (isReady()) {
            show()
        } else {
            showUntil = SystemClock.elapsedRealtime() + timeoutMillis
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        if (SystemClock.elapsedRealtime() <= showUntil) {
            show()
        }
    }

    override fun typeOf() = AdType.SPLASH
}
