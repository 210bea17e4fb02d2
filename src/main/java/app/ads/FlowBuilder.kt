package app.ads

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.flow

/**
 * Cold flows from a suspending block given in its compiled form: each collection runs the block
 * with the collector as its receiver.
 */
object FlowBuilder {
    fun <T> build(block: SuspendBlock<in FlowCollectorScope<in T>, in Continuation<in Unit>, out Any?>): ResultHolder<T> =
        flow {
            val collector = this
            suspendCoroutineUninterceptedOrReturn<Unit> { cont -> block(collector, cont) }
        }
}
