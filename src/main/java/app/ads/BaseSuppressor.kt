package app.ads

/**
 * Adds an exception to another's suppressed list. The base form looks up
 * Throwable.addSuppressed by reflection and calls it when the platform has it.
 */
open class BaseSuppressor {
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val method = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.size == 1
        }
        method?.invoke(cause, exception)
    }
}
