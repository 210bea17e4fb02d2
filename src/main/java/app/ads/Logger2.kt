package app.ads

import android.util.Log
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType

/**
 * The app's ad listener, set by every screen: logs each ad event with the scene that last asked
 * for an ad, and stamps [AppState.lastAdTime] when a full-screen ad shows or closes, so the
 * interstitial interval counts from the last one.
 */
class Logger2 : AdListener {

    fun logAdScene(scene: String) {
        Logger2.scene = scene
        Log.i(TAG, "ad scene $scene")
    }

    override fun onAdShown(ad: Ad) {
        stamp(ad)
        Log.i(TAG, "shown ${ad.type} ($scene)")
    }

    override fun onAdClosed(ad: Ad) {
        stamp(ad)
        Log.i(TAG, "closed ${ad.type} ($scene)")
    }

    override fun onAdClicked(ad: Ad) {
        Log.i(TAG, "clicked ${ad.type} ($scene)")
    }

    override fun onAdRewarded(ad: Ad) {
        Log.i(TAG, "rewarded ${ad.type} ($scene)")
    }

    private fun stamp(ad: Ad) {
        if (ad.type == AdType.INTERSTITIAL || ad.type == AdType.VIDEO) {
            AppState.lastAdTime = System.currentTimeMillis()
        }
    }

    companion object {
        private const val TAG = "Ads"

        /** The scene of the last ad asked for, shared by every screen's listener. */
        private var scene = ""

        @JvmField
        val instance = Logger2()
    }
}
