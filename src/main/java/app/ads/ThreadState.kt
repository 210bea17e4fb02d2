package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread-local values a context with several [ThreadContextElement]s replaced: room for [n]
 * elements, each appended with the value it replaced, put back by [restore] last one first.
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    private val values = arrayOfNulls<Any>(n)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    private var count = 0

    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[count] = value
        @Suppress("UNCHECKED_CAST")
        elements[count++] = element as ThreadContextElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        for (i in count - 1 downTo 0) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
