/*
 * Top-level helpers around kotlinx.coroutines jobs: a factory for a completable job with an
 * optional parent, cancelling the job held in a coroutine context or a job's children, disposing a
 * handle once a job completes, and throwing if a job is no longer active. The context-based
 * helpers do nothing when the context holds no Job.
 */
package app.ads

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

public fun Job(parent: Job? = null): CompletableJob = JobImpl(parent)

public fun cancelJob(context: CoroutineContext, cause: CancellationException? = null) {
    context[Job]?.cancel(cause)
}

public fun Job.cancelChildren(e: CancellationException? = null) {
    children.forEach { run { it.cancel(e) } }
}

public fun Job.disposeOnCompletion(handle: DisposableHandle): DisposableHandle =
        invokeOnCompletion(handler = DisposeOnCompletion(handle))

public fun ensureContextActive(context: CoroutineContext) {
    context[Job]?.ensureActive()
}

/**
 * The opt-in is required because getCancellationException is internal coroutines API; the thrown
 * exception is the job's own cancellation exception.
 */
@OptIn(InternalCoroutinesApi::class)
public fun Job.ensureActive(): Unit = if (!isActive) throw getCancellationException() else Unit
