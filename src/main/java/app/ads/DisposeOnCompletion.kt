package app.ads

import kotlinx.coroutines.DisposableHandle

/**
 * Completion handler that disposes [handle] when the job completes.
 */
class DisposeOnCompletion(private val handle: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
