/*
 * Adapts the SDK's AdListener. The load, load-failure, show-failure and revenue callbacks pass
 * straight to the interface's default implementations through super.
 */
package app.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

class AdListenerAdapter : AdListener {
    companion object {
        /**
         * Lives in the companion object, so a single mutable value is shared by every adapter
         * instance.
         */
        var threshold: Int = 150
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        super.onAdFailedToShow(ad, e)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        super.onAdFailedToLoad(ad, e)
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
    }

    override fun onAdShown(ad: Ad): Unit = TODO("Not yet implemented")

    override fun onAdClicked(ad: Ad): Unit = TODO("Not yet implemented")

    override fun onAdClosed(ad: Ad): Unit = TODO("Not yet implemented")

    override fun onAdRewarded(ad: Ad): Unit = TODO("Not yet implemented")
}
