package app.ads

/**
 * A compile-time constant value: kotlin-reflect's ConstantValue.
 */
typealias ConstantValue<T> = kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<T>
