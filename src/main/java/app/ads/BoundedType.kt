package app.ads

/**
 * A flexible type: any type from lowerBound to upperBound (such as a Java type seen from Kotlin).
 * It behaves as its lower bound.
 */
class BoundedType(val lowerBound: SimpleKotlinType, val upperBound: SimpleKotlinType) : TypeSource() {
    override fun typeConstructor(): FunctionType = lowerBound.constructor

    override fun makeNullableAsSpecified(nullable: Boolean): TypeSource =
        BoundedType(lowerBound.makeNullableAsSpecified(nullable), upperBound.makeNullableAsSpecified(nullable))
}
