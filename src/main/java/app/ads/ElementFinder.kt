/*
 * Fold step that keeps the first ThreadContextElement it meets and passes it through for every
 * later element; the result stays null when the context has none.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {

    override operator fun invoke(
        subElement: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        if (subElement != null) return subElement
        return element as? ThreadContextElement<*>
    }
}
