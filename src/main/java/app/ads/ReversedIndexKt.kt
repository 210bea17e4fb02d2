package app.ads

/**
 * Index mapping of [OffsetListWrapper], a view of its delegate in reverse order: element [index]
 * of the view is element `lastIndex - index` of the delegate.
 */
internal fun List<*>.toIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
    return lastIndex - index
}

/**
 * Insert position [index] of the reversed view (0..size) as a position of the delegate.
 */
internal fun List<*>.toAddIndex(index: Int): Int {
    if (index !in 0..size) throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
    return size - index
}
