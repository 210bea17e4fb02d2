package app.ads

/**
 * A cache that drops the least recently used entries (see CacheFactory).
 */
interface LruCache2<K, V>
