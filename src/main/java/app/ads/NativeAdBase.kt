/*
 * Base for native ad loaders: subclasses supply loadAd, while the shared handlers retry failures
 * with growing delays and report clicks and shows to the configured ad listener and, if enabled,
 * the event SDK.
 */
package app.ads

import android.app.Activity
import com.ixtafen.sdkx.AdType
import com.ixtafen.event.EwEventSDK
import java.util.concurrent.TimeUnit

abstract class NativeAdBase {
    var activity: Activity? = null
    var retryCount = 0

    abstract fun loadAd()

    fun onAdLoadFailed() {
        // The first failure waits 4 s and the second 8 s; from the sixth failure on, the wait
        // stays at 128 s.
        retryCount++
        // exponential back-off: 2 << min(retryCount, 6) seconds
        val delay = TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        TaskScheduler.getInstance().schedule({ loadAd() }, delay)
    }

    fun onAdClicked(adProvider: String?) {
        AdSdk.settings.getAdListener()?.onAdClick(adProvider, AdType.NATIVE)
        // activity must be set before this runs with events enabled, or the !! throws.
        if (AdSdk.settings.isEventEnabled()) EwEventSDK.logEvent(activity!!, "ad_click", CollectionUtils.toMap(
            Pairs.pair("ad_type", AdType.NATIVE.value),
            Pairs.pair("ad_provider", adProvider ?: "unknown")
        )
        ) }

    fun onAdShow(adProvider: String?) {
        AdSdk.settings.getAdListener()?.onAdShow(adProvider, AdType.NATIVE)
        val showCount = BannerManager.getAdShowCount()
        showCount.set(showCount.get() + 1)
        if (AdSdk.settings.isEventEnabled()) EwEventSDK.logEvent(activity!!, "ad_show", CollectionUtils.toMap(
            Pairs.pair("ad_type", AdType.NATIVE.value),
            Pairs.pair("ad_provider", adProvider ?: "unknown")
        ))
    }
}
