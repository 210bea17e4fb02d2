/*
 * Adapts delegate as an IndexedRemovableList. get, set and removeAt pass their index through
 * toIndex, add passes it through toAddIndex, and size and clear reach delegate without any index
 * mapping.
 */
package app.ads

/**
 * Mutable list view whose indices are mapped onto [delegate].
 */
internal class OffsetListWrapper<T>(
        private val delegate: MutableList<T>,
) : IndexedRemovableList<T>() {

    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T =
            delegate.get(toIndex(index))

    override fun set(index: Int, element: T): T =
            delegate.set(toIndex(index), element)

    override fun add(index: Int, element: T) {
        delegate.add(toAddIndex(index), element)
    }

    override fun removeAt(index: Int): T =
            delegate.removeAt(toIndex(index))

    override fun clear() {
        delegate.clear()
    }
}
