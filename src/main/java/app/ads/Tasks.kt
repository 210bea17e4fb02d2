package app.ads

import android.os.Handler
import android.os.Looper

/**
 * Queues work on the main thread; it runs after the current call returns, in the order queued.
 */
object Tasks {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun run(block: () -> Unit) {
        mainHandler.post(block)
    }
}
