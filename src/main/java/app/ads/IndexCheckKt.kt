package app.ads

@PublishedApi
internal fun checkToIndex(toIndex: Int, size: Int) {
    // Only the upper bound is checked; toIndex equal to size is allowed as an exclusive end.
    if (toIndex > size)
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
