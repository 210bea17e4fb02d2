package app.ads

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Read-only views of shared flows.
 */
object SharedFlowBuilder {
    fun <T> create(source: FlowSource<T>): SharedFlow<T> = source.asSharedFlow()
}
