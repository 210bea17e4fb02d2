/*
 * Wraps one AdMob app-open ad. load keeps at most one ad loaded or loading. showAd uses that ad up
 * and loads again after it closes or fails to show. showDelayed either shows at once or loads with
 * a deadline, so an ad that arrives in time is shown automatically. Events go to the SDK
 * AdListener with a fixed Ad describing this unit.
 */
package app.ads

import android.app.Activity
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixtafen.ads.currentActivity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType

/**
 * The AdMob app-open (splash) ad, used when no MAX splash is configured.
 */
internal class AdMobSplashAd(
    private val activity: Activity,
    private val adUnitId: String,
    private val adListener: AdListener
) : AdComponent(activity, adUnitId, adListener) {
    private val ad = Ad(AdType.SPLASH, "admob", adUnitId)
    private var appOpenAd: AppOpenAd? = null
    private var loading = false
    /**
     * Elapsed-realtime deadline from showDelayed; 0 means no pending auto-show, and showAd resets
     * it when an ad is shown.
     */
    private var showUntil = 0L
    private var pendingCallback: ((AdResult) -> Unit)? = null

    fun load() {
        // A call while loading or holding an ad does nothing, so repeated showDelayed calls only
        // move the deadline.
        if (loading || appOpenAd != null) return
        loading = true
        AppOpenAd.load(activity, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(loaded: AppOpenAd) {
                loading = false
                appOpenAd = loaded
                adListener.onAdLoaded(ad)
                // For example, showDelayed(3000) at t=10000 sets the deadline to 13000: an ad
                // loaded at 12500 is shown, while one loaded at 13500 is only kept.
                if (SystemClock.elapsedRealtime() <= showUntil) {
                    show()
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
                adListener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
            }
        })
    }

    fun isReady(): Boolean = appOpenAd != null

    fun showDelayed(timeoutMillis: Long) {
        if (isReady()) {
            show()
        } else {
            showUntil = SystemClock.elapsedRealtime() + timeoutMillis
            load()
        }
    }

    override fun showAd(callback: ((AdResult) -> Unit)?) {
        val loaded = appOpenAd
        if (loaded == null) {
            // With nothing loaded, the caller hears FAIL at once and a load starts; that ad
            // auto-shows only if a showDelayed deadline is still open.
            callback?.invoke(AdResult.FAIL)
            load()
            return
        }
        showUntil = 0L
        // Cleared before showing, so isReady turns false and the reload after dismissal or failure
        // is not blocked.
        appOpenAd = null
        pendingCallback = callback
        loaded.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                adListener.onAdShown(ad)
            }

            override fun onAdDismissedFullScreenContent() {
                adListener.onAdClosed(ad)
                pendingCallback?.invoke(AdResult.COMPLETE)
                pendingCallback = null
                load()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adListener.onAdFailedToShow(ad, Exception("errCode:${adError.code} msg:${adError.message}"))
                pendingCallback?.invoke(AdResult.FAIL)
                pendingCallback = null
                load()
            }

            override fun onAdClicked() {
                adListener.onAdClicked(ad)
            }
        })
        loaded.show(currentActivity)
    }
}
