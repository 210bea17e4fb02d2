package app.ads

/**
 * Adds a nullable find lookup to a mutable map that also carries IteratorMarker.
 */
interface LookupMap<K, V>: MutableMap<K, V>, IteratorMarker {
    fun find(key: K): V?
}
