package app.ads

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Sends ad revenue to Adjust. Banner ad objects are held from load until their revenue is paid,
 * then released.
 */
object AdTracker {
    private val heldAds: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))

    @JvmStatic
    fun hold(ad: Any?) {
        if (ad != null) heldAds.add(ad)
    }

    @JvmStatic
    fun release(ad: Any?) {
        if (ad != null) heldAds.remove(ad)
    }

    /**
     * One Adjust ad-revenue record in USD: the mediation source names the record, the network, ad
     * unit and placement describe it. The ad type is not part of Adjust's record.
     */
    @JvmStatic
    fun trackAdRevenue(
        context: Context,
        revenue: Double,
        network: String,
        adUnitId: String,
        adType: String,
        placement: String,
        source: String
    ) {
        val adRevenue = AdjustAdRevenue(if (source == "applovin") "applovin_max_sdk" else source)
        adRevenue.setRevenue(revenue, "USD")
        adRevenue.setAdRevenueNetwork(network)
        adRevenue.setAdRevenueUnit(adUnitId)
        adRevenue.setAdRevenuePlacement(placement)
        Adjust.trackAdRevenue(adRevenue)
    }
}
