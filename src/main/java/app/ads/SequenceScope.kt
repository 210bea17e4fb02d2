package app.ads

/**
 * The receiver of an [iterator] or [iterable] builder block: [yield] hands the next value to the
 * iterator and suspends until it is asked for the one after.
 */
@kotlin.coroutines.RestrictsSuspension
abstract class SequenceScope<in T> {
    abstract suspend fun yield(value: T)
}
