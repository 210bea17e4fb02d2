package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the ad units that [AdsManager] holds: each shows through [show], reporting the outcome
 * to the optional callback, and posts its work on the main thread through [handler].
 */
internal abstract class AdComponent(
    activity: Activity,
    adUnitId: String,
    adListener: AdListener
) {
    protected val handler = Handler(Looper.getMainLooper())

    abstract fun showAd(callback: ((AdResult) -> Unit)?)

    fun show(callback: ((AdResult) -> Unit)? = null) {
        showAd(callback)
    }
}

private val loadIds = AtomicInteger()

/** A new id for each load, so a callback can tell which load it answers. */
internal fun nextId(): Int = loadIds.incrementAndGet()

/** The SDK's view of a MAX ad: its type from the ad format, and the MAX ad as raw info. */
internal fun MaxAd.convert(): Ad = Ad(
    when (format) {
        MaxAdFormat.BANNER, MaxAdFormat.LEADER -> AdType.BANNER
        MaxAdFormat.REWARDED -> AdType.VIDEO
        MaxAdFormat.APP_OPEN -> AdType.SPLASH
        MaxAdFormat.NATIVE -> AdType.NATIVE
        else -> AdType.INTERSTITIAL
    },
    networkName ?: "unknown",
    adUnitId ?: "",
    rawInfo = this
)
