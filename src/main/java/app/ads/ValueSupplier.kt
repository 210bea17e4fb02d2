package app.ads

/**
 * Computes a value on request (see CacheFactory).
 */
interface ValueSupplier<T>
