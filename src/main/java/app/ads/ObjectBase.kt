package app.ads

/** A list of observers; adding one twice keeps one entry. */
open class ObjectBase<T> {
    protected val mObservers = ArrayList<T>()

    fun add(observer: T) {
        synchronized(mObservers) {
            if (!mObservers.contains(observer)) mObservers.add(observer)
        }
    }

    fun remove(observer: T) {
        synchronized(mObservers) {
            mObservers.remove(observer)
        }
    }
}

interface ValueObserver<K, in V> {
    fun onValueChanged(target: ObservableNode<K, V>, value: V, preValue: V?)

    fun onUpdated(target: ObservableNode<K, V>, value: V, oldValue: V) = onValueChanged(target, value, oldValue)

    fun onInserted(target: ObservableNode<K, V>, value: V) = onValueChanged(target, value, null)

    fun onRemoved(target: ObservableNode<K, V>, value: V) = onValueChanged(target, value, value)
}

/** Tells every observer the node now holds [value]. */
fun <K, V> ObserverList<K, V>.dispatch(target: ObservableNode<K, V>, value: V) = notifyInserted(target, value)

/** Declares no members; the base of [ValueSource]. */
open class UInt64<T>
