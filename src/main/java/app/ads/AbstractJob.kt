package app.ads

/**
 * Base of the job state nodes; each node names itself through [self].
 */
abstract class AbstractJob {
    abstract val self: AbstractJob
}
