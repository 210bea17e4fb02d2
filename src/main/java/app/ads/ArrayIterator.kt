/*
 * Iterates an array by position; a failed read past the end restores the index and rethrows as
 * NoSuchElementException.
 */
package app.ads

internal class ArrayIterator<T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
