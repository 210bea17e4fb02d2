/*
 * Pending receive element whose pollResult goes to onUndeliveredElement, with the continuation's
 * context, both on cancellation and after super.tryResumeReceive succeeds.
 */
package app.ads

import kotlinx.coroutines.CancellableContinuation

class ReceiveElement<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : PendingElement<E>(pollResult, cont) {
    override fun onCancellation() {
        onUndeliveredElement.callWithContext(pollResult, cont.context)
    }

    // 移除成功后交给未送达回调处理
    override fun tryResumeReceive(): Boolean {
        if (!super.tryResumeReceive()) {
            return false
        }
        onCancellation()
        return true
    }
}
