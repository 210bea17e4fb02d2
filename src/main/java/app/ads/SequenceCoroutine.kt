/*
 * An iterator driven by a suspending block. hasNext resumes the stored continuation until the
 * block either yields, which sets READY and parks its continuation in nextStep, or returns, which
 * reaches resumeWith and sets DONE. next takes the yielded value and drops back to NOT_READY, so
 * the following hasNext runs the block on to its next yield.
 */
package app.ads

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * The iterator of [iterator]: it runs the builder block ([nextStep]) up to its next yield each
 * time a value is asked for, and is the block's completion, so the block's end ends the iteration.
 */
internal class SequenceCoroutine<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {
    private var state = NOT_READY
    private var nextValue: T? = null
    var nextStep: Continuation<Unit>? = null

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                READY -> return true
                DONE -> return false
                RUNNING -> throw IllegalStateException("The block is running")
            }
            // RUNNING during the resume makes a hasNext called from inside the block throw.
            // nextStep is cleared first because yield stores the new continuation.
            state = RUNNING
            val step = nextStep!!
            nextStep = null
            step.resume(Unit)
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = NOT_READY
        @Suppress("UNCHECKED_CAST")
        val value = nextValue as T
        nextValue = null
        return value
    }

    override suspend fun yield(value: T) {
        nextValue = value
        state = READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // An exception thrown by the block is rethrown here, out of the hasNext that resumed it,
        // and state stays RUNNING.
        result.getOrThrow()
        state = DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val NOT_READY = 0
        const val READY = 1
        const val RUNNING = 2
        const val DONE = 3
    }
}
