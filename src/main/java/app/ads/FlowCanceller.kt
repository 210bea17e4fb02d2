package app.ads

import java.util.concurrent.CancellationException

/**
 * Ends a flow collection from inside the collector: the CancellationException thrown out of emit
 * stops the flow upstream and ends the collecting coroutine as cancelled.
 */
object FlowCanceller {
    fun cancel(handler: Handler2<*>) {
        throw CancellationException("Flow collection by $handler was cancelled")
    }
}
