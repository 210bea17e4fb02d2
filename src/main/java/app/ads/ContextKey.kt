package app.ads

import kotlin.coroutines.CoroutineContext

/**
 * A context key that also stands for the keys of its subtypes: an element found under [baseKey]
 * (or under a key that itself derives from it) is returned through [safeCast] when it has the
 * wanted type.
 */
abstract class ContextKey<E : CoroutineContext.Element>(
    baseKey: CoroutineContext.Key<*>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    private val rootKey: CoroutineContext.Key<*> = if (baseKey is ContextKey<*>) baseKey.rootKey else baseKey

    fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)

    fun isSubKey(key: CoroutineContext.Key<*>): Boolean = key === this || key === rootKey
}
