package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Calls this undelivered-element handler with [element]; an exception the handler throws goes to
 * the coroutine exception handling of [context] instead of to the caller.
 */
@OptIn(InternalCoroutinesApi::class)
fun <E> ((E) -> Unit).callWithContext(element: E, context: CoroutineContext) {
    try {
        invoke(element)
    } catch (ex: Throwable) {
        handleCoroutineException(context, RuntimeException("Exception in undelivered element handler for $element", ex))
    }
}
