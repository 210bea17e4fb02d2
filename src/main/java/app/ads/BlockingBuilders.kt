package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a coroutine on the calling thread until it completes (kotlinx-coroutines' runBlocking).
 */
object BlockingBuilders {
    @Throws(InterruptedException::class)
    fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(context, block)
}
