package app.ads

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Builds an [Iterator] whose elements are produced lazily by [block], which yields them
 * through its [SequenceScope] receiver.
 */
fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceCoroutine<T>()
    // The iterator object is both the coroutine's receiver and its completion, so yields and the
    // final finish both land on it.
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

/**
 * Wraps [block] in a [Sequence]; every call to `iterator()` starts a new run of [block].
 */
fun <T> iterable(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> =
        object : Sequence<T> {
            // Each call starts a fresh run of the block, so the sequence can be iterated more than
            // once.
            override fun iterator(): Iterator<T> = iterator(block)
        }
