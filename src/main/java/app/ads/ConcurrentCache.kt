package app.ads

/**
 * A key-value cache safe for concurrent use (see CacheFactory).
 */
interface ConcurrentCache<K, V>
