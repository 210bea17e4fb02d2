package app.ads

/**
 * A plain key-value store (see CacheFactory).
 */
interface SimpleMap<K, V>
