// CancelHandler is internal to kotlinx-coroutines and no release makes it public; this fragment
// extends it as the library's own handlers do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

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
