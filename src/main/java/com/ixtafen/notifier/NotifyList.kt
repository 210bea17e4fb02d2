/*
 * Keeps an ArrayList whose mutating calls report each change to a set of NotifyListener objects.
 * Each notifying mutator notes the index and whether the list is empty, changes the data through
 * the superclass, then passes a callback to notifyListeners. notifyListeners copies the listener
 * set and runs the callbacks inside Tasks.run. addWithoutNotify, and the superclass calls inside
 * move, change data without sending their own callbacks.
 */
package com.ixtafen.notifier

import app.ads.NotifyListener
import app.ads.Tasks

open class NotifyList<T> : ArrayList<T>() {
    /**
     * A hash set, so registering an equal listener twice keeps one entry, and that listener is
     * called once per change.
     */
    private val listeners = hashSetOf<NotifyListener<T>>()

    override fun add(element: T): Boolean {
        // Read before adding, so onBecameNonEmpty fires only for the first element. The index is
        // the old size, which is where the new element lands: with size 3, listeners get
        // onInserted(3, element).
        val isEmpty = isEmpty()
        val index = size
        val result = super.add(element)
        notifyListeners {
            it.onInserted(index, element)
            if (isEmpty) it.onBecameNonEmpty()
        }
        return result
    }

    override fun add(index: Int, element: T) {
        val isEmpty = isEmpty()
        super.add(index, element)
        notifyListeners {
            it.onInserted(index, element)
            if (isEmpty) it.onBecameNonEmpty()
        }
    }

    fun addWithoutNotify(element: T) {
        try {
            super.add(element)
        } catch (e: Exception) {
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // An empty collection changes nothing, so it returns false and sends no callback.
        if (elements.isEmpty()) return false
        val isEmpty = isEmpty()
        val index = size
        val result = super.addAll(elements)
        if (result) {
            notifyListeners {
                it.onRangeInserted(index, elements.size)
                if (isEmpty) it.onBecameNonEmpty()
            }
        }
        return result
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.isEmpty()) return false
        val isEmpty = isEmpty()
        val result = super.addAll(index, elements)
        if (result) {
            notifyListeners {
                it.onRangeInserted(index, elements.size)
                if (isEmpty) it.onBecameNonEmpty()
            }
        }
        return result
    }

    fun addListener(listener: NotifyListener<T>) {
        listeners.add(listener)
    }

    override fun set(index: Int, element: T): T {
        val isEmpty = isEmpty()
        // If the same reference is already at index, the store is skipped, but listeners still get
        // onSet.
        val result = if (this[index] === element) element else super.set(index, element)
        notifyListeners {
            it.onSet(index, element)
            if (isEmpty) it.onBecameNonEmpty()
        }
        return result
    }

    // Dispatches on a snapshot of the listeners, skipping any removed before the call runs
    fun notifyListeners(call: (NotifyListener<T>) -> Unit) {
        if (listeners.isEmpty()) return
        val set = hashSetOf<NotifyListener<T>>()
        set.addAll(listeners)
        Tasks.run {
            set.forEach {
                if (listeners.contains(it)) {
                    call(it)
                }
            }
        }
    }

    fun hasListener(listener: NotifyListener<T>): Boolean {
        return listeners.contains(listener)
    }

    fun hasListeners(): Boolean {
        return listeners.isNotEmpty()
    }

    /**
     * A non-null newValue takes the moved element's place at the target. Tracing [a, b, c] with
     * move(0, 2): removing index 0 leaves [b, c], and inserting at 2 gives [b, c, a].
     */
    fun move(from: Int, to: Int, newValue: T? = null) {
        if (from == to) return
        // These calls send no callbacks of their own, so listeners receive only
        // onMoved(from, to) for one move.
        val data = super.removeAt(from)
        super.add(to, newValue ?: data)
        notifyListeners {
            it.onMoved(from, to)
        }
    }

    fun notifyAllData() {
        notifyListeners {
            it.onDataChanged()
        }
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index).also {
            // Checked after removal, so it is true only when the last element was just removed.
            val isEmpty = isEmpty()
            notifyListeners {
                it.onRemoved(index)
                // Emptiness is captured at removal time, not when the queued task runs.
                if (isEmpty) it.onBecameEmpty()
            }
        }
    }

    fun removeListener(listener: NotifyListener<T>) {
        listeners.remove(listener)
    }

    override fun remove(element: T): Boolean {
        // indexOf and remove both act on the first equal element, so the reported index is the one
        // actually removed.
        val index = super.indexOf(element)
        if (index >= 0) {
            if (super.remove(element)) {
                val isEmpty = isEmpty()
                notifyListeners {
                    it.onRemoved(index)
                    if (isEmpty) it.onBecameEmpty()
                }
                return true
            }
        }
        return false
    }
}
