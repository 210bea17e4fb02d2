/*
 * Runnable with a mutable submission time and context; the no-arg form uses 0 and
 * TaskContexts.DEFAULT.
 */
package app.ads

abstract class SubmittedTask(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable {
    constructor(): this(0, TaskContexts.DEFAULT)
}
