package app.ads

import kotlinx.coroutines.flow.emitAll

/**
 * Emits every element received from a channel to a collector, until the channel is closed.
 */
object FlowForwarder {
    suspend fun <T> forward(handler: Handler2<in T>, source: StateSource<out T>): Any {
        handler.emitAll(source)
        return Unit
    }
}
