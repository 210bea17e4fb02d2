/*
 * Collection helpers for merging into insertion-ordered sets and for dropping null or Empty
 * scopes.
 */
package app.ads

internal object CollectionUtils2 {
    /**
     * Returns collection1 when the second is empty, the second when collection1 is null, otherwise
     * an ordered set without duplicates. It mutates collection1 if it is already a LinkedHashSet.
     */
    fun <T> mergeCollections(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
        return when {
            collection.isEmpty() -> collection1
            collection1 == null -> collection
            collection1 is LinkedHashSet<T> -> {
                collection1.addAll(collection)
                collection1
            }
            else -> {
                val newSet = LinkedHashSet(collection1)
                newSet.addAll(collection)
                newSet
            }
        }
    }

    fun filterActiveScopes(scopes: Iterable<ScopeContract?>): CompactList<ScopeContract> {
        val result = CompactList<ScopeContract>()
        for (scope in scopes) {
            // Empty is compared by identity.
            if (scope != null && scope !== ScopeContract.Empty) {
                result.add(scope)
            }
        }
        return result
    }
}
