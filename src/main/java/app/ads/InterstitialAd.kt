/*
 * Wraps a MAX interstitial for one ad unit, passing its load, show and revenue events to the
 * full-screen base, and starts the first load on creation.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType

/**
 * The MAX interstitial that [AdsManager] shows; it starts loading when created.
 */
internal class InterstitialAd(
    activity: Activity,
    adUnitId: String,
    adListener: AdListener
) : FullScreenMaxAd(activity, adUnitId, adListener) {
    /**
     * The base class is the listener, so its retry and reload-after-close logic drives this ad.
     */
    private val interstitial = MaxInterstitialAd(adUnitId, activity).also {
        it.setListener(this)
        it.setRevenueListener { ad -> onRevenue(ad) }
    }

    /**
     * Runs after the property above, so the interstitial exists when loadAd is called.
     */
    init {
        loadAd()
    }

    override fun loadAd() {
        interstitial.loadAd()
    }

    override fun isReady(): Boolean = interstitial.isReady

    override fun showLoaded() {
        interstitial.showAd()
    }

    override fun typeOf() = AdType.INTERSTITIAL
}
