/*
 * Object wrappers over the standard lazy sequence operators: map, appending one element at the
 * end, and dropping nulls.
 */
package app.ads

object SequenceUtils {
    fun <T, R> map(sequence: Sequence<T>, transform: Callback1<T, R>): Sequence<R> = sequence.map(transform)

    fun <T> plus(sequence: Sequence<T>, element: T): Sequence<T> = sequence + sequenceOf(element)

    fun <T : Any> filterNotNull(sequence: Sequence<T?>): Sequence<T> = sequence.filterNotNull()
}
