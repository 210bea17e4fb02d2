/*
 * Broadcasts update, insert and remove events for an ObservableNode to every ValueObserver in the
 * inherited mObservers list. Each notify method holds the mObservers lock for its whole loop,
 * calling observers in list order on the caller's thread.
 */
package app.ads

class ObserverList<K, V> : ObjectBase<ValueObserver<K, V>>() {
    fun notifyUpdated(target: ObservableNode<K, V>, value: V, oldValue: V) {
        synchronized(mObservers) {
            for (observer in mObservers) {
                observer.onUpdated(target, value, oldValue)
            }
        }
    }

    fun notifyInserted(target: ObservableNode<K, V>, value: V) {
        synchronized(mObservers) {
            for (observer in mObservers) {
                observer.onInserted(target, value)
            }
        }
    }

    fun notifyRemoved(target: ObservableNode<K, V>, value: V) {
        synchronized(mObservers) {
            for (observer in mObservers) {
                observer.onRemoved(target, value)
            }
        }
    }
}
