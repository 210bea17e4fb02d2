package app.ads

/**
 * A lock to take and release around guarded work.
 */
interface LockInterface {
    fun lock()

    fun unlock()
}
