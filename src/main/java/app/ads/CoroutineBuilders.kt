/*
 * Each call is passed straight to kotlinx-coroutines. launch starts a Job in the given scope with
 * the extra context and start mode, and withContext suspends until its block returns a result.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The coroutine builders the facades in CoroutineBuildersKt call, done by kotlinx-coroutines.
 */
object CoroutineBuilders {
    fun launch(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart,
               block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, start, block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
