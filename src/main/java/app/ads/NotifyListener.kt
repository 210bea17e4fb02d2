package app.ads

/**
 * Told of the changes to a [com.ixtafen.notifier.NotifyList]: positions are those in the list at
 * the change.
 */
interface NotifyListener<T> {
    fun onInserted(index: Int, element: T)

    fun onRangeInserted(index: Int, count: Int)

    fun onSet(index: Int, element: T)

    fun onMoved(from: Int, to: Int)

    fun onRemoved(index: Int)

    fun onDataChanged()

    fun onBecameNonEmpty()

    fun onBecameEmpty()
}
