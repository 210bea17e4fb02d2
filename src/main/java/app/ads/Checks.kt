package app.ads

/**
 * Argument checks: a null where a non-null value is required is an error naming the parameter.
 */
object Checks {
    @JvmStatic
    fun checkNotNullParameter(value: Any?, paramName: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $paramName")
    }

    @JvmStatic
    fun checkParameterNotNull(value: Any?, paramName: String) = checkNotNullParameter(value, paramName)
}
