package app.ads

/**
 * A job state that says whether the job is active.
 */
interface ActiveState {
    val isActive: Boolean
}
