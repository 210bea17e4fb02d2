package app.ads

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

/**
 * An element waiting in a channel queue, with the continuation ([cont]) of the coroutine that
 * handed it over. It can be taken out of the queue once: [tryResumeReceive] is true only for the
 * first taker. [onCancellation] is told when the element will not be delivered; here it does
 * nothing.
 */
open class PendingElement<E>(
    @JvmField val pollResult: E,
    @JvmField val cont: CancellableContinuation<Unit>
) {
    private val taken = AtomicBoolean(false)

    open fun tryResumeReceive(): Boolean = taken.compareAndSet(false, true)

    open fun onCancellation() {}
}
