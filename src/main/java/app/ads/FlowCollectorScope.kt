package app.ads

/**
 * The receiver of a flow builder's block: the collector the block emits to.
 */
typealias FlowCollectorScope<T> = kotlinx.coroutines.flow.FlowCollector<T>
