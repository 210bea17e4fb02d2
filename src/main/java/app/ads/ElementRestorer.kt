/*
 * Fold step that installs each ThreadContextElement's value on the current thread and appends the
 * element, with its returned old value, to the ThreadState; other elements pass through.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementRestorer : Function2<ThreadState, CoroutineContext.Element, ThreadState> {

    override operator fun invoke(result: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            element as ThreadContextElement<Any?>
            val oldValue = element.updateThreadContext(result.context)
            result.append(element, oldValue)
        }
        return result
    }
}
