package app.ads

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize

/**
 * The Amazon bid for a MAX banner: the banner loads after the bid answers, carrying the bid or
 * the error as a local extra, as MAX's Amazon adapter expects.
 */
internal class AmazonBannerConfig(private val slotId: String, private val isTablet: Boolean) {

    fun load(bannerAd: BannerAd) {
        val request = DTBAdRequest()
        request.setSizes(if (isTablet) DTBAdSize(728, 90, slotId) else DTBAdSize(320, 50, slotId))
        request.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                bannerAd.getAdView()?.apply {
                    setLocalExtraParameter("amazon_ad_error", adError)
                    loadAd()
                }
            }

            override fun onSuccess(response: DTBAdResponse) {
                bannerAd.getAdView()?.apply {
                    setLocalExtraParameter("amazon_ad_response", response)
                    loadAd()
                }
            }
        })
    }
}
