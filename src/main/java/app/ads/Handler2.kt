package app.ads

/**
 * A flow collector: what a flow emits its values to (kotlinx-coroutines' FlowCollector).
 */
typealias Handler2<T> = kotlinx.coroutines.flow.FlowCollector<T>
