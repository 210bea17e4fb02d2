/*
 * Forwards every ad event it receives to one replaceable listener, so the SDK can keep holding
 * this object while the real receiver is swapped or cleared through delegate.
 */
package app.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

class AdListenerList : AdListener {
    /**
     * While null, every event is dropped without error; assigning it redirects all later
     * callbacks.
     */
    var delegate: AdListener? = null

    override fun onAdClicked(ad: Ad) {
        delegate?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        delegate?.onAdClosed(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        delegate?.onAdFailedToLoad(ad, e)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        delegate?.onAdFailedToShow(ad, e)
    }

    override fun onAdLoaded(ad: Ad) {
        delegate?.onAdLoaded(ad)
    }

    override fun onAdRevenue(ad: Ad) {
        delegate?.onAdRevenue(ad)
    }

    override fun onAdRewarded(ad: Ad) {
        delegate?.onAdRewarded(ad)
    }

    override fun onAdShown(ad: Ad) {
        delegate?.onAdShown(ad)
    }
}
