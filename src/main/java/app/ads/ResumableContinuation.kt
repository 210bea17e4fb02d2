/*
 * Extends Continuation with two-step resume methods that take an idempotent marker and a token,
 * cancellable resumption with optional cancellation callbacks, and a dispatcher extension for
 * resuming.
 */
package app.ads

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

internal interface ResumableContinuation<in T> : Continuation<T> {
    fun tryResume(value: T, idempotent: Any?): Any?
    fun tryResumeCancellable(value: T, idempotent: Any?, onCancellation: Callback1<Throwable?, Unit>?): Any?
    fun completeResume(token: Any?)
    fun resumeCancellable(value: T, onCancellation: Callback1<Throwable?, Unit>?)
    fun invokeOnCancellation(onCancellation: Callback1<Throwable?, Unit>)
    fun CoroutineDispatcher.dispatchResume(value: T)
}
