/*
 * Declares a context element that wraps and releases continuations. get and minusKey are
 * overridden so lookups work with the companion Key and with ContextKey subkeys. A ContextKey
 * matches only when it isSubKey of this element's key and tryCast accepts this element.
 */
package app.ads

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return if(key is ContextKey<*>) {
            if(key.isSubKey(this.key))
                key.tryCast(this) as? E
            else
                null
        } else {
            // Plain keys match only the companion Key itself.
            if(ContinuationInterceptor == key) this as E else null
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if(key is ContextKey<*>) {
            // Removal needs the same two checks as get. Otherwise the context comes back
            // unchanged.
            if(key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            if(ContinuationInterceptor == key) EmptyCoroutineContext else this
        }
    }
}
