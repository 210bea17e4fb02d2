/*
 * Forwards each revenue callback to the wrapped listener first, then, only when the ad carries a
 * revenue value, reports it to Adjust in USD as AppLovin MAX revenue tagged with the ad's network,
 * unit and placement.
 */
package app.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

class AdjustRevenueListener(adListener: AdListener) : WrapAdListener(adListener) {
    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        val maxAd = ad.rawInfo as MaxAd
        ad.revenue?.let {
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustAdRevenue.setRevenue(it.value, "USD")
            adjustAdRevenue.setAdRevenueNetwork(maxAd.networkName)
            adjustAdRevenue.setAdRevenueUnit(maxAd.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(maxAd.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
