package app.ads

import kotlinx.coroutines.flow.emitAll

/**
 * Collects a flow into a collector.
 */
object FlowCollector {
    suspend fun <T> collect(handler: Handler2<in T>, holder: ResultHolder<out T>): Any {
        handler.emitAll(holder)
        return Unit
    }
}
