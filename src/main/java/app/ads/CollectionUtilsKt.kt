/*
 * Collection helpers for compacting lists, mapping items to positions, and presizing hash
 * collections through mapCapacity.
 */
package app.ads

public fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        // Empty and single-element lists become new compact lists, while larger ones are trimmed
        // and returned as they are.
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> {
            trimToSize()
            this
        }
    }
}

public fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> {
    val map = LinkedHashMap<K, Int>()
    var index = 0
    for (item in this) {
        // A repeated item keeps the index of its last occurrence.
        map[item] = index
        index++
    }
    return map
}

public inline fun <K, V> newHashMap(expectedSize: Int): HashMap<K, V> {
    return HashMap<K, V>(expectedSize.mapCapacity())
}

public inline fun <E> newHashSet(expectedSize: Int): HashSet<E> {
    return HashSet<E>(expectedSize.mapCapacity())
}

public inline fun <E> newLinkedHashSet(expectedSize: Int): LinkedHashSet<E> {
    return LinkedHashSet<E>(expectedSize.mapCapacity())
}

public fun <T> MutableCollection<in T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}

public fun Int.mapCapacity(): Int {
    if (this < 3) {
        return 3
    }
    // For 12 this gives 12 + 4 + 1 = 17.
    return this + this / 3 + 1
}
