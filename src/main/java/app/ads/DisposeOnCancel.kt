package app.ads

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.DisposableHandle

private class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    /**
     * On cancellation the handle is disposed, whatever the cause.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
