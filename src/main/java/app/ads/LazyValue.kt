package app.ads

/**
 * A value computed on first use (see CacheFactory).
 */
interface LazyValue<T>
