package app.ads

internal val REMOVED_TASK = Symbol("REMOVED_TASK")

internal val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

// Delays too large to express in nanoseconds are clamped to Long.MAX_VALUE
internal fun delayToNanos(timeMillis: Long): Long =
        when {
            // Zero and negative delays both map to zero nanoseconds.
            timeMillis <= 0 -> 0
            // Above this many milliseconds, multiplying by one million would overflow a Long, so
            // the result is clamped.
            timeMillis >= 9223372036854L -> Long.MAX_VALUE
            else -> 1000000L * timeMillis
        }
