package app.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import java.util.concurrent.TimeUnit

/**
 * The part the MAX full-screen units share: load, retry with back-off after a failed load, and
 * load the next ad once one is closed. Events go to the SDK listener; a show reports COMPLETE to
 * its callback when the ad closes (as [completed] decides), FAIL when none is ready.
 */
internal abstract class FullScreenMaxAd(
    activity: Activity,
    protected val adUnitId: String,
    protected val adListener: AdListener
) : AdComponent(activity, adUnitId, adListener), MaxAdListener {
    private var retryAttempt = 0
    private var pendingCallback: ((AdResult) -> Unit)? = null

    abstract fun loadAd()

    abstract fun isReady(): Boolean

    protected abstract fun showLoaded()

    protected open fun completed(ad: MaxAd): Boolean = true

    fun reload() {
        loadAd()
    }

    override fun showAd(callback: ((AdResult) -> Unit)?) {
        if (isReady()) {
            pendingCallback = callback
            showLoaded()
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    protected fun onRevenue(ad: MaxAd) {
        adListener.onAdRevenue(ad.convert().copy(revenue = AdRevenue(ad.revenue, "USD")))
    }

    override fun onAdLoaded(ad: MaxAd) {
        retryAttempt = 0
        adListener.onAdLoaded(ad.convert())
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adListener.onAdShown(ad.convert())
    }

    override fun onAdHidden(ad: MaxAd) {
        adListener.onAdClosed(ad.convert())
        val callback = pendingCallback
        pendingCallback = null
        callback?.invoke(if (completed(ad)) AdResult.COMPLETE else AdResult.FAIL)
        loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        adListener.onAdClicked(ad.convert())
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val ad = com.ixtafen.sdkx.Ad(typeOf(), "applovinMax", adUnitId)
        adListener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
        // Back-off: 2, 4, 8 ... up to 64 seconds.
        retryAttempt++
        handler.postDelayed({ loadAd() }, TimeUnit.SECONDS.toMillis(1L shl retryAttempt.coerceAtMost(6)))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adListener.onAdFailedToShow(ad.convert(), Exception("errCode:${error.code} msg:${error.message}"))
        val callback = pendingCallback
        pendingCallback = null
        callback?.invoke(AdResult.FAIL)
        loadAd()
    }

    protected abstract fun typeOf(): com.ixtafen.sdkx.AdType
}
