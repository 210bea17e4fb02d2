/*
 * Installs, and later undoes, thread-local values for the ThreadContextElements of a coroutine
 * context. updateThreadContext returns a marker when there are none, the single element's old
 * value when there is one, or a ThreadState when there are several. That result must be passed
 * back to restoreThreadContext afterwards.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")
@JvmField
val elementCounter: (Any?, CoroutineContext.Element) -> Any? = ElementCounter
@JvmField
val elementFinder: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = ElementFinder
@JvmField
val elementRestorer: (ThreadState, CoroutineContext.Element) -> ThreadState = ElementRestorer
fun restoreThreadContext(coroutineContext: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path
    if (oldState is ThreadState) {
        oldState.restore(coroutineContext)
    } else { // slow path
        @Suppress("UNCHECKED_CAST")
        val subElement = coroutineContext.fold(null, elementFinder) as ThreadContextElement<Any?>
        subElement.restoreThreadContext(coroutineContext, oldState)
    }
}

internal fun threadContextElements(context: CoroutineContext): Any =
    context.fold(0, elementCounter)!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is a precomputed threadContextElements result; for example, three
    // elements give the Int 3.
    val countOrElement = oldState ?: threadContextElements(context)
    @Suppress("IMPLICIT_CAST_TO_ANY")
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int ->
            context.fold(ThreadState(context, countOrElement), elementRestorer)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
