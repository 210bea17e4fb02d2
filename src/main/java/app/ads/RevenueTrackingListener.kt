package app.ads

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

/**
 * Adds up ad revenue under [id]; each time the total reaches [cut] (USD), Firebase gets the
 * event [eventName] with the total as its value, and the count starts again.
 */
internal class RevenueTrackingListener(
    adListener: AdListener,
    context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val id: String,
    private val eventName: String,
    private val cut: Float
) : WrapAdListener(adListener) {
    private val prefs = context.applicationContext.getSharedPreferences(".ads_revenue", Context.MODE_PRIVATE)

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        val revenue = ad.revenue ?: return
        val total = prefs.getFloat(id, 0f) + revenue.value.toFloat()
        if (total >= cut) {
            firebaseAnalytics.logEvent(eventName, Bundle().apply {
                putDouble("value", total.toDouble())
                putString("currency", "USD")
            })
            prefs.edit { putFloat(id, 0f) }
        } else {
            prefs.edit { putFloat(id, total) }
        }
    }
}
