/*
 * Top-level wrappers that forward launch, runBlocking and withContext calls to CoroutineBuilders
 * and BlockingBuilders, adding default context and start arguments for launch.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return CoroutineBuilders.launch(this, context, start, block)
}

/**
 * Blocks the calling thread until block finishes and returns its result; declared to throw
 * InterruptedException.
 */
@Throws(InterruptedException::class)
fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    return BlockingBuilders.runBlocking(context, block)
}

/**
 * The block is noinline because it is passed on as a value to withContext.
 */
suspend inline fun <T> runSuspend(context: CoroutineContext, noinline block: suspend CoroutineScope.() -> T): T {
    return CoroutineBuilders.withContext(context, block)
}
