/*
 * Wraps a MAX adaptive banner view. It creates the view, adds it to an activity's content view at
 * a chosen gravity, and forwards load, click, failure, hide and revenue events to the AdListener.
 * With the single-activity config flag set, the view is built in the constructor and release only
 * hides it. Otherwise it is built on first show for currentActivity and destroyed on release. View
 * work is posted to the UI thread, and showAd reports COMPLETE right after posting, before the
 * view is attached.
 */
package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.ads.getConfig
import com.ixtafen.ads.currentActivity
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.safedk.android.internal.special.SpecialsBridge
import java.util.concurrent.atomic.AtomicReference

internal class BannerAd(
    private val activity: Activity,
    adUnitId: String,
    amazonBannerId: String?,
    isTablet: Boolean,
    private val adListener: AdListener
) : AdComponent(activity, adUnitId, adListener) {

    /**
     * Present only when an extra banner id was passed; loadBanner then loads through it instead of
     * the view.
     */
    private var amazonBanner = amazonBannerId?.let { AmazonBannerConfig(it, isTablet) }
    private val ad = Ad(AdType.BANNER, "applovinMax", adUnitId)
    private var loaded: Boolean = false
    private var bannerView: MaxAdView? = null
    /**
     * Mirrors the most recently created view for getAdView; it is cleared on release outside
     * single-activity mode.
     */
    private val adViewRef = AtomicReference<MaxAdView>()
    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    private val singleActivity: Boolean = getConfig("sdkX_single_activity").toBoolean()

    init {
        if (singleActivity) {
            bannerView = createMaxAdView()
        }
    }

    private fun attachGravity() {
        // Assumes a view exists and has FrameLayout params, as every view from createMaxAdView
        // does.
        val adView = bannerView!!
        val params = adView.layoutParams as FrameLayout.LayoutParams
        params.gravity = gravity
        adView.layoutParams = params
    }

    private fun attachBannerView(gravity: Int, activity: Activity) {
        // With no view yet, one is created and its first load started before it is attached.
        val adView = bannerView ?: createMaxAdView().also {
            bannerView = it
            loadBanner()
        }
        val params = adView.layoutParams as FrameLayout.LayoutParams
        // The view is added only when unparented, so repeated shows reuse the attached view and
        // just update gravity.
        if (adView.parent == null) {
            params.gravity = gravity
            activity.addContentView(adView, params)
            adView.bringToFront()
            logInfo("banner attach")
        }
        if (params.gravity != gravity) {
            params.gravity = gravity
            adView.layoutParams = params
        }
        adView.visibility = View.VISIBLE
        adView.bringToFront()
        adView.startAutoRefresh()
    }

    private fun hideBanner() {
        bannerView?.visibility = View.GONE
        bannerView?.stopAutoRefresh()
    }

    /**
     * Stops refresh, detaches the view, drops listeners and destroys it; nulling the field makes
     * the next attach build a new view.
     */
    private fun destroyBanner() {
        bannerView?.apply {
            stopAutoRefresh()
            (parent as ViewGroup?)?.removeView(bannerView)
            setListener(null)
            setRevenueListener(null)
            SpecialsBridge.maxAdViewDestroy(this)
        }
        bannerView = null
    }

    private fun reportRevenue(maxAd: MaxAd) {
        // Each revenue callback reports both a show and a USD revenue event, so shows are counted
        // per revenue event.
        adListener.onAdShown(maxAd.convert())
        adListener.onAdRevenue(maxAd.convert().copy(revenue = AdRevenue(maxAd.revenue, "USD")))
    }

    fun loadBanner() {
        // Does nothing when no view exists yet.
        bannerView?.let {
            if (amazonBanner == null) {
                it.loadAd()
            } else {
                amazonBanner?.load(this)
            }
        }
    }

    fun setGravity(value: Int) {
        // The stored gravity always carries the 0x11 bits, and change is judged on the ORed value.
        val v = value or 0x11
        val change = v != gravity
        gravity = v
        showAd { result ->
            if (change && result == AdResult.FAIL && bannerView != null) {
                activity.runOnUiThread { attachGravity() }
            }
        }
    }

    override fun showAd(callback: ((AdResult) -> Unit)?) {
        if (isSupported()) {
            val activity = if (singleActivity) activity else currentActivity
            // The gravity is captured now so that the posted attach uses the value current at call
            // time.
            val gravity = gravity
            activity.runOnUiThread {
                attachBannerView(gravity, activity)
            }
            callback?.invoke(AdResult.COMPLETE)
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    private fun createMaxAdView(activity: Activity = currentActivity): MaxAdView {
        // The loaded flag is reset because a new view has loaded nothing yet.
        loaded = false
        val bottomMaxAdView = MaxAdView(ad.adUnitId, activity).apply {
            // Full width, with a height of the adaptive banner height for this activity, converted
            // from dp to pixels.
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    AppLovinSdkUtils.dpToPx(
                            activity,
                            MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                    )
            )
            params.gravity = this@BannerAd.gravity
            layoutParams = params
            setExtraParameter("adaptive_banner", "true")
            setRevenueListener { reportRevenue(it) }
            setListener(object : MaxAdViewAdListener {
                var loadId = nextId()

                override fun onAdExpanded(ad: MaxAd) { }

                override fun onAdCollapsed(ad: MaxAd) { }

                override fun onAdClicked(maxAd: MaxAd) {
                    adListener.onAdClicked(maxAd.convert())
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                    // Failures are reported against this banner's Ad, with the MAX code and
                    // message in the exception text.
                    adListener.onAdFailedToShow(ad, Exception("errCode:${error.code} msg:${error.message}"))
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    // After the ad is hidden, a reload is posted through the handler, and then the
                    // close is reported.
                    handler.post {
                        loadAd()
                    }
                    adListener.onAdClosed(maxAd.convert())
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    adListener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    loadId = nextId()
                    loaded = true
                    adListener.onAdLoaded(maxAd.convert())
                }
            })
        }
        adViewRef.set(bottomMaxAdView)
        return bottomMaxAdView
    }

    fun getAdView(): MaxAdView? {
        return adViewRef.get()
    }

    fun release() {
        // Single-activity mode only hides the view and keeps it for the next show; otherwise the
        // view is destroyed on the UI thread.
        if (singleActivity) {
            activity.runOnUiThread {
                hideBanner()
            }
        } else if (bannerView != null){
            adViewRef.set(null)
            activity.runOnUiThread {
                destroyBanner()
            }
        }
    }

    /**
     * True after a load succeeds, until the next view is created.
     */
    fun isLoaded(): Boolean {
        return loaded
    }

    fun isSupported(): Boolean {
        return true
    }
}
