package app.ads

/**
 * Builds a ConstantValue from a plain value (a boolean, number, char, string or array of them),
 * through kotlin-reflect's ConstantValueFactory; null for any other value.
 */
object ConstantValueFactory {
    fun createConstantValue(value: Any?): ConstantValue<*>? =
        kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValueFactory.INSTANCE.createConstantValue(value)
}
