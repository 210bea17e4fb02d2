package app.ads

/**
 * A sequence which filters values that pass the given [predicate] when [sendWhen] equals true,
 * or values that don't pass the [predicate] when [sendWhen] equals false
 */
internal class FilteringSequence<T>(private val sequence: Sequence<T>,
                                    private val sendWhen: Boolean,
                                    private val predicate: (T) -> Boolean) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextItem: T? = null
        // Holds one item of lookahead. hasNext may consume source items up to the next match.
        var state = -1 // -1 for unknown, 0 for done, 1 for continue

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Comparing with sendWhen lets one class act as both filter and filterNot.
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) {
                calcNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state == -1) {
                calcNext()
            }
            // Throws once the source is exhausted with no further match.
            if (state == 0) throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val result = nextItem as T
            // Clearing avoids retaining the returned item. State -1 forces a fresh lookup on the
            // next call.
            nextItem = null
            state = -1
            return result
        }
    }
}
