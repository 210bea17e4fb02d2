/*
 * Wraps one MAX rewarded ad for the ad unit: when the property initializes, the ad is fetched and
 * given this object as listener and a revenue forwarder, and init then starts the first load. The
 * rewarded flag links the calls: showLoaded clears it, onUserRewarded sets it, and completed reads
 * it.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType

/**
 * The MAX rewarded video; it starts loading when created. A show completes only when the user
 * earned the reward.
 */
internal class VideoAd(
    activity: Activity,
    adUnitId: String,
    adListener: AdListener
) : FullScreenMaxAd(activity, adUnitId, adListener), MaxRewardedAdListener {
    private var rewarded = false
    /**
     * Declared before init, so it exists when init calls loadAd.
     */
    private val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity).also {
        it.setListener(this)
        it.setRevenueListener { ad -> onRevenue(ad) }
    }

    init {
        loadAd()
    }

    override fun loadAd() {
        rewardedAd.loadAd()
    }

    override fun isReady(): Boolean = rewardedAd.isReady

    override fun showLoaded() {
        rewarded = false
        rewardedAd.showAd()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewarded = true
        adListener.onAdRewarded(ad.convert())
    }

    override fun completed(ad: MaxAd): Boolean = rewarded

    override fun typeOf() = AdType.VIDEO
}
