/*
 * Declares a single factory for lazy, deferred and signal values and for several map and cache
 * kinds, so callers obtain each container through it.
 */
package app.ads

interface CacheFactory {
    fun <T> createLazy(initializer: ValueSupplier<T>): LazyValue<T>
    fun <K, V> createLruCache(create: Callback1<in K, out V?>): LruCache2<K, V?>
    fun <T> createDeferred(initializer: ValueSupplier<out T>, activate: Callback1<in Boolean, out T>, onDeactivate: Callback1<in T, Unit>): LazyValue<T>
    /**
     * Returns the computed value itself rather than a wrapping container.
     */
    fun <T> computeValue(initializer: ValueSupplier<out T?>): T?
    fun <K, V> createSimpleMap(): SimpleMap<K?, V?>
    fun <T> createLazyDefault(initializer: ValueSupplier<out T?>, value: T?): LazyValue<T>
    fun <K, V> createConcurrentMap(): ConcurrentCache<K?, V?>
    fun <T : Any> createSignal(initializer: ValueSupplier<out T?>?): SignalValue<T?>
    fun <K, V> createWeakCache(create: Callback1<in K, out V?>): ParamPredicate<K, V?>
}
