/*
 * Wraps one MAX banner view for a screen. The view comes from BannerManager, which may hand out
 * one shared view, so destroy only destroys views other than that shared one. A load is requested
 * at most once per wrapper, by load() or the first show(). Show and hide move the view on and off
 * a root and start or stop auto-refresh. Listener and revenue events go to the config's ad
 * callback, which is looked up at each event.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ixtafen.sdkx.AdType

/**
 * One screen's banner: a MAX banner view placed over the screen's root at the given gravity.
 * Its events go to the config's ad callback.
 */
class BannerAd2 internal constructor(private val activity: Activity, private val root: ViewGroup) {
    /**
     * Taken at construction, so with the cache on this is the shared view only if no screen holds
     * it at that moment.
     */
    private val adView: MaxAdView = BannerManager.bannerView(activity)
    /**
     * Stops a second loadAd when attach() has already loaded before the first show().
     */
    private var loadRequested = false

    init {
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                AdTracker.hold(ad)
                callback()?.onAdLoaded(ad.adUnitId, AdType.BANNER)
                // A load that arrives while the banner is already attached and visible counts as a
                // display, so the shared show counter rises and onAdDisplayed is sent.
                if (adView.parent != null && adView.visibility == View.VISIBLE) {
                    BannerManager.getAdShowCount().incrementAndGet()
                    callback()?.onAdDisplayed(ad.adUnitId, AdType.BANNER)
                }
            }

            override fun onAdDisplayed(ad: MaxAd) {
                callback()?.onAdDisplayed(ad.adUnitId, AdType.BANNER)
            }

            override fun onAdHidden(ad: MaxAd) {
                callback()?.onAdHidden(ad.adUnitId, AdType.BANNER)
            }

            override fun onAdClicked(ad: MaxAd) {
                callback()?.onAdClicked(ad.adUnitId, AdType.BANNER)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                callback()?.onAdLoadFailed(adUnitId, AdType.BANNER)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

            override fun onAdExpanded(ad: MaxAd) {}

            override fun onAdCollapsed(ad: MaxAd) {}
        })
        adView.setRevenueListener { ad ->
            callback()?.onAdRevenue(
                AdType.BANNER, ad.adUnitId, ad.revenue, ad.networkName, ad.placement ?: "", ad
            )
        }
    }

    /**
     * Read again on each event, so while the config or its callback is unset every forwarded call
     * is skipped.
     */
    private fun callback(): AdEventListener? = BannerManager.getConfig()?.adCallback

    internal fun load() {
        if (!loadRequested) {
            loadRequested = true
            adView.loadAd()
        }
    }

    /** Places the banner over [root] at [gravity], visible and refreshing. */
    fun show(root: ViewGroup, gravity: Int) {
        (adView.parent as? ViewGroup)?.takeIf { it !== root }?.removeView(adView)
        // After the view is taken from any other parent, it is added only if it is not already on
        // this root, so repeated show calls do not add it twice.
        if (adView.parent == null) {
            root.addView(adView, layoutParams(root, gravity))
        }
        adView.visibility = View.VISIBLE
        adView.bringToFront()
        load()
        adView.startAutoRefresh()
    }

    /** Takes the banner off [root] and stops it refreshing. */
    fun hide(root: ViewGroup) {
        adView.stopAutoRefresh()
        adView.visibility = View.GONE
        root.removeView(adView)
    }

    /** Stops refreshing while the screen is not in front; [show] starts it again. */
    fun pause(root: ViewGroup) {
        adView.stopAutoRefresh()
    }

    /** Takes the banner off the screen; a view of its own is destroyed, the shared one is kept. */
    fun destroy() {
        adView.stopAutoRefresh()
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The shared view is kept so it can move to the next screen, and only views this screen
        // owns are destroyed.
        if (!BannerManager.isCached(adView)) {
            adView.destroy()
        }
    }

    fun isShowing(): Boolean = adView.parent != null && adView.visibility == View.VISIBLE

    private fun layoutParams(root: ViewGroup, gravity: Int): ViewGroup.LayoutParams {
        val height = BannerManager.sizeCalculator.getHeight(activity)
        return when (root) {
            is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity)
            is RelativeLayout -> RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                // Top gravity aligns the banner to the parent's top, and any other vertical
                // gravity, including none, aligns it to the bottom.
                addRule(if (gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK == android.view.Gravity.TOP)
                    RelativeLayout.ALIGN_PARENT_TOP else RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            else -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }
}
