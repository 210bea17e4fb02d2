/*
 * Top-level functions that each hand flow creation, collection, forwarding or cancellation to a
 * single helper object and add no logic of their own.
 */
package app.ads

fun <T> asSharedFlow(source: FlowSource<T>): SharedFlow<T> =
    SharedFlowBuilder.create(source)

fun <T> buildFlow(block: SuspendBlock<in FlowCollectorScope<in T>, in Continuation<in Unit>, out Any?>): ResultHolder<T> =
    FlowBuilder.build(block)

/**
 * Returns Any, passing through whatever the collector returns.
 */
suspend fun <T> collectInto(handler: Handler2<in T>, holder: ResultHolder<out T>): Any =
    FlowCollector.collect(handler, holder)

suspend fun <T> forwardTo(handler: Handler2<in T>, source: StateSource<out T>): Any =
    FlowForwarder.forward(handler, source)

fun cancelFlow(handler: Handler2<*>) {
    FlowCanceller.cancel(handler)
}
