/*
 * Loads a MAX native ad through one loader kept for the object's lifetime and shows its view over
 * the current activity's content. The loader's listener keeps only the newest ad and view, and
 * forwards load, failure, click and revenue events to adListener as Ad values. showAd and show
 * attach the view, and hide detaches it, destroys the ad and starts the next load. load must
 * therefore be called once before anything can be shown.
 */
package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.ixtafen.ads.currentActivity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.NativeAdParams

/**
 * The MAX native ad, placed over the current screen's content as [NativeAdParams] say.
 */
internal class NativeAd(
    activity: Activity,
    private val adUnitId: String,
    private val adListener: AdListener
) : AdComponent(activity, adUnitId, adListener) {
    private val loader = MaxNativeAdLoader(adUnitId, activity)
    private var adView: MaxNativeAdView? = null
    private var loadedAd: MaxAd? = null

    init {
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // A newer ad replaces the held one, which is destroyed first so that at most one
                // loaded ad is kept.
                loadedAd?.let { loader.destroy(it) }
                loadedAd = ad
                adView = nativeAdView
                adListener.onAdLoaded(ad.convert())
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                adListener.onAdFailedToLoad(
                    Ad(AdType.NATIVE, "applovinMax", adUnitId),
                    Exception("errCode:${error.code} msg:${error.message}")
                )
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                adListener.onAdClicked(ad.convert())
            }
        })
        // Revenue is reported in USD, with the amount taken from the MAX ad and every other field
        // from its converted form.
        loader.setRevenueListener { ad ->
            adListener.onAdRevenue(ad.convert().copy(revenue = AdRevenue(ad.revenue, "USD")))
        }
    }

    fun load() {
        loader.loadAd()
    }

    fun isReady(): Boolean = loadedAd != null

    override fun showAd(callback: ((AdResult) -> Unit)?) {
        if (isReady()) {
            // COMPLETE only means an ad was loaded. show still returns without attaching anything
            // when the loader gave no view.
            show(NativeAdParams(alignBottom = true, marginVertical = 0))
            callback?.invoke(AdResult.COMPLETE)
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    fun show(params: NativeAdParams) {
        val view = adView ?: return
        val ad = loadedAd ?: return
        val activity = currentActivity
        activity.runOnUiThread {
            (view.parent as? ViewGroup)?.removeView(view)
            val lp = FrameLayout.LayoutParams(params.width, params.height).apply {
                gravity = (if (params.alignBottom) Gravity.BOTTOM else Gravity.TOP) or Gravity.START
                // Only the margin on the aligned edge is set. For example, alignBottom with
                // marginVertical 0 pins the view flush to the bottom edge.
                if (params.alignBottom) bottomMargin = params.marginVertical else topMargin = params.marginVertical
                marginStart = params.marginStart
            }
            activity.addContentView(view, lp)
            view.visibility = View.VISIBLE
            adListener.onAdShown(ad.convert())
        }
    }

    fun hide() {
        val view = adView ?: return
        handler.post {
            (view.parent as? ViewGroup)?.removeView(view)
            // Closed is reported before the ad is destroyed and cleared. A fresh load follows, so
            // isReady stays false until the next ad arrives.
            loadedAd?.let { adListener.onAdClosed(it.convert()) }
            loadedAd?.let { loader.destroy(it) }
            loadedAd = null
            adView = null
            load()
        }
    }
}
