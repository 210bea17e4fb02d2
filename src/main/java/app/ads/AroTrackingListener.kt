/*
 * Wraps another ad listener: each revenue callback reaches the wrapped listener first, and then
 * one Firebase event may be logged.
 */
package app.ads

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

/**
 * Each paid impression goes to Firebase as an "ad_impression" event with its revenue.
 */
internal class AroTrackingListener(
    adListener: AdListener,
    private val firebaseAnalytics: FirebaseAnalytics
) : WrapAdListener(adListener) {
    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        // Ads without a revenue value are only forwarded, and no event is logged for them.
        val revenue = ad.revenue ?: return
        firebaseAnalytics.logEvent("ad_impression", Bundle().apply {
            // The platform is fixed as appLovin, while the source, format and unit come from the
            // ad itself.
            putString("ad_platform", "appLovin")
            putString("ad_source", ad.networkName)
            putString("ad_format", ad.type.value)
            putString("ad_unit_name", ad.adUnitId)
            putDouble("value", revenue.value)
            putString("currency", revenue.currencyCode)
        })
    }
}
