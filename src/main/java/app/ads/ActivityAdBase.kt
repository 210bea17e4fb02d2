package app.ads

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import java.util.concurrent.TimeUnit

/**
 * Base of the activity-bound full-screen ads: holds the activity the ad belongs to, whether an ad
 * is loaded, retries a failed load with a growing wait (2 << min(retries, 6) seconds), and passes
 * each event to [listener].
 */
abstract class ActivityAdBase(activity: FragmentActivity) {

    interface Listener {
        fun onLoaded() {}
        fun onShow(network: String?) {}
        fun onShowFailed(network: String?) {}
        fun onClose(network: String?) {}
        fun onClick(network: String?) {}
        fun onRevenue(network: String, revenue: Double, currency: String, adUnitId: String, ad: MaxAd?) {}
    }

    var listener: Listener? = null

    var activity: FragmentActivity = activity
        private set

    var isLoaded = false
        private set

    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    abstract fun load()

    /** Loads again for [activity], which the ad now belongs to. */
    abstract fun reload(activity: FragmentActivity)

    protected fun updateActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    protected fun onLoaded() {
        isLoaded = true
        retryCount = 0
        listener?.onLoaded()
    }

    protected fun retryLoad() {
        isLoaded = false
        retryCount++
        handler.postDelayed({ load() }, TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6)))
    }

    protected fun onAdShow(network: String?) {
        listener?.onShow(network)
    }

    protected fun onAdShowFailed(network: String?) {
        isLoaded = false
        listener?.onShowFailed(network)
    }

    protected fun onAdClose(network: String?) {
        isLoaded = false
        listener?.onClose(network)
    }

    protected fun onAdClicked(network: String?) {
        listener?.onClick(network)
    }

    protected fun trackRevenue(network: String, revenue: Double, currency: String, adUnitId: String, ad: MaxAd?) {
        listener?.onRevenue(network, revenue, currency, adUnitId, ad)
    }
}
