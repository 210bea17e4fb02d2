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
        val revenue = ad.revenue ?: return
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, Bundle().apply {
            putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
            putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)
            putString(FirebaseAnalytics.Param.AD_FORMAT, ad.type.value)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.adUnitId)
            putDouble(FirebaseAnalytics.Param.VALUE, revenue.value)
            putString(FirebaseAnalytics.Param.CURRENCY, revenue.currencyCode)
        })
    }
}
