/*
 * Wraps an Iterable as a lazy Sequence that reads it on each iteration.
 */
package app.ads

object IterableUtils {
    fun <T> asSequence(iterable: Iterable<T>): Sequence<T> = iterable.asSequence()
}
