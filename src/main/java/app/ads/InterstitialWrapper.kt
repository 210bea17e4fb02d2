/*
 * Wraps an AppLovin MAX interstitial for ActivityAdBase. It forwards MAX load, display, click,
 * hide, failure and revenue callbacks to the base-class hooks and to AdLog. The constructor
 * creates the ad and starts a load at once. reload destroys that ad and builds a new one for
 * another activity. On the first load() with amazonSlotId set, an Amazon video bid is requested
 * first, and its response or error is attached to the MAX ad before loading.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * 封装插屏广告
 */
class InterstitialWrapper(
  activity: FragmentActivity,
  private val unitId: String
) : ActivityAdBase(activity), MaxAdListener, MaxAdRevenueListener {
  private lateinit var interstitial: MaxInterstitialAd
  /**
   * Cleared only when load() takes the Amazon path; reload does not reset it.
   */
  private var firstLoad = false

  init {
    interstitial = MaxInterstitialAd(unitId, activity)
    firstLoad = true
    interstitial.setListener(this)
    interstitial.setRevenueListener(this)
    interstitial.loadAd()
  }

  override fun reload(activity: FragmentActivity) {
    updateActivity(activity)
    // Destroys the old instance, then builds a fresh MAX ad bound to the new activity.
    interstitial.destroy()
    interstitial = MaxInterstitialAd(unitId, activity)
    interstitial.setListener(this)
    interstitial.setRevenueListener(this)
    interstitial.loadAd()
  }

  override fun load() {
    // If amazonSlotId is null, firstLoad stays true, so a later call can still take the Amazon
    // path once the ID is set.
    if (firstLoad && amazonSlotId != null) {
      firstLoad = false

      val adRequest = DTBAdRequest()
      adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId!!))
      adRequest.loadAd(object : DTBAdCallback {
        override fun onFailure(adError: AdError) {
          AdLog.instance.getLogger()?.logError("MaxInterstitial", "amazon加载失败", "amazon", adError.code, adError.message)
          // Either outcome still loads the MAX ad; the Amazon result goes along as a local extra
          // parameter.
          interstitial.setLocalExtraParameter("amazon_ad_error", adError)
          interstitial.loadAd()
        }
        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
          interstitial.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
          interstitial.loadAd()
          AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "amazon加载成功", "amazon")
        }
      })
    } else {
      interstitial.loadAd()
    }
  }

  override fun onAdLoaded(ad: MaxAd?) {
    AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "广告加载成功", ad?.networkName)
    onLoaded()
  }

  override fun onAdDisplayed(ad: MaxAd?) {
    AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "广告展示", ad?.networkName)
    onAdShow(ad?.networkName)
  }

  override fun onAdHidden(ad: MaxAd?) {
    AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "广告隐藏", ad?.networkName)
    onAdClose(ad?.networkName)
  }

  override fun onAdClicked(ad: MaxAd?) {
    AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "广告被点击", ad?.networkName)
    // The argument is a String?, so this calls the base-class overload, not this override.
    onAdClicked(ad?.networkName)
  }

  override fun onAdLoadFailed(unitId: String?, error: MaxError?) {
    AdLog.instance.getLogger()?.logError("MaxInterstitial", "广告加载失败", unitId, error?.message)
    // Retrying after a failed load is handed to the base class.
    retryLoad()
  }

  override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
    AdLog.instance.getLogger()?.logError("MaxInterstitial", "广告展示失败", ad?.networkName, error?.message)
    onAdShowFailed(ad?.networkName)
  }

  override fun onAdRevenuePaid(ad: MaxAd?) {
    AdLog.instance.getLogger()?.logInfo("MaxInterstitial", "获得广告收益", ad?.networkName)
    // Missing values become unknown and 0.0; the currency is always USD.
    trackRevenue(ad?.networkName ?: "unknown",
      ad?.revenue ?: 0.0,
      "USD",
      ad?.adUnitId ?: "unknown",
      ad
    )
  }

  companion object Companion {
    /**
     * amazon插屏广告ID
     */
    var amazonSlotId: String? = null
  }
}
