/*
 * Shared state and callbacks for ad loaders tied to a Context. Subclasses implement loadAd and
 * report outcomes through the protected notify and onAd methods, which update isLoaded and forward
 * to the optional listener. A load failure schedules loadAd again on the main looper.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import java.util.concurrent.TimeUnit

/**
 * Base of the context-bound ad loaders: keeps whether an ad is loaded, retries a failed load with
 * a growing wait (2 << min(retries, 6) seconds), and passes each event to [listener].
 */
abstract class AdLoaderBase(protected val context: Context) {

    interface Listener {
        fun onLoaded() {}
        fun onLoadFailed() {}
        fun onShow(network: String) {}
        fun onShowFailed(network: String) {}
        fun onClose(network: String) {}
        fun onClick(network: String) {}
        fun onRevenue(network: String, revenue: Double, currency: String, adUnitId: String, ad: MaxAd?) {}
    }

    var listener: Listener? = null

    var isLoaded = false
        private set

    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    abstract fun loadAd()

    protected fun notifyLoaded() {
        isLoaded = true
        // A success resets the backoff, so the next failure waits 4 s again.
        retryCount = 0
        listener?.onLoaded()
    }

    protected fun notifyLoadFailed() {
        isLoaded = false
        listener?.onLoadFailed()
        // The counter rises before the wait is computed: the first failure waits 2 << 1 = 4 s, the
        // second 8 s, and from the sixth on 2 << 6 = 128 s.
        retryCount++
        handler.postDelayed({
            val activity = context as? Activity
            // The retry is dropped when the context is a finishing or destroyed activity; a
            // non-activity context always retries.
            if (activity == null || !(activity.isFinishing || activity.isDestroyed)) loadAd()
        }, TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6)))
    }

    protected fun notifyRevenue(network: String, revenue: Double, currency: String, adUnitId: String, ad: MaxAd?) {
        listener?.onRevenue(network, revenue, currency, adUnitId, ad)
    }

    protected fun onAdShow(network: String) {
        listener?.onShow(network)
    }

    protected fun onAdShowFailed(network: String) {
        isLoaded = false
        listener?.onShowFailed(network)
    }

    protected fun onAdClose(network: String) {
        isLoaded = false
        listener?.onClose(network)
    }

    protected fun onAdClicked(network: String) {
        listener?.onClick(network)
    }
}
