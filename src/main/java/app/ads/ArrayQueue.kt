/*
 * A growable FIFO ring buffer whose capacity stays a power of two, so indexes wrap with a bit
 * mask. When an add makes tail meet head, grow doubles the array and copies the wrapped run
 * (head..end, then 0..head) so that order is kept.
 */
package app.ads

internal open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any?>(MIN_CAPACITY)
    private var head = 0
    private var tail = 0

    fun isEmpty(): Boolean = head == tail

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) grow()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val result = elements[head] as T
        elements[head] = null // Aid GC
        head = (head + 1) and (elements.size - 1)
        return result
    }

    fun grow() {
        val n = elements.size
        val newElements = arrayOfNulls<Any?>(n shl 1)
        elements.copyInto(newElements, 0, head, n)
        elements.copyInto(newElements, n - head, 0, head)
        elements = newElements
        head = 0
        tail = n
    }

}

internal const val MIN_CAPACITY = 16
