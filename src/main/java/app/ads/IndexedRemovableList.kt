/*
 * Declares a list base whose index-based add, set and removeAt must each be supplied by
 * subclasses.
 */
package app.ads

import java.util.AbstractList

abstract class IndexedRemovableList<E> : AbstractList<E>(), MutableList<E> {
    abstract override fun removeAt(index: Int): E

    abstract override fun add(index: Int, element: E)
    abstract override operator fun set(index: Int, element: E): E
}
