package app.ads

/**
 * A shared flow values can be emitted into (kotlinx-coroutines' MutableSharedFlow).
 */
typealias FlowSource<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>
