package app.ads

/**
 * The task contexts tasks are submitted with; [DEFAULT] when none is named.
 */
object TaskContexts {
    @JvmField
    val DEFAULT: TaskContext = object : TaskContext {}
}
