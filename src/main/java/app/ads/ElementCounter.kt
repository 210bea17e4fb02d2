/*
 * Fold step that counts ThreadContextElements. From 0, the first one is returned as the
 * accumulator itself; the next one reads that non-Int accumulator as 1, giving 2. Other elements
 * leave the accumulator unchanged.
 */
package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {

    override operator fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? =
        when (element) {
            is ThreadContextElement<*> -> {
                val count = countOrElement as? Int ?: 1
                if (count == 0) element else count + 1
            }
            else -> countOrElement
        }
}
