/*
 * Builds types: simpleType wraps its parts in a private SimpleKotlinType implementation, and
 * flexibleType pairs a lower and an upper simple type as a BoundedType.
 */
package app.ads

object KotlinTypeFactory {
    fun simpleType(
        annotations: Annotations,
        constructor: FunctionType,
        arguments: List<TypeOwner>,
        nullable: Boolean,
        memberScope: ScopeContract
    ): SimpleKotlinType = SimpleTypeImpl(annotations, constructor, arguments, nullable, memberScope)

    fun flexibleType(lowerBound: SimpleKotlinType, upperBound: SimpleKotlinType): TypeSource =
        BoundedType(lowerBound, upperBound)

    private class SimpleTypeImpl(
        override val annotations: Annotations,
        override val constructor: FunctionType,
        val arguments: List<TypeOwner>,
        override val isMarkedNullable: Boolean,
        override val memberScope: ScopeContract
    ) : SimpleKotlinType() {
        // Returns the same instance when the requested nullability already matches; otherwise it
        // makes a copy that shares every other part and changes only the nullable flag.
        override fun makeNullableAsSpecified(nullable: Boolean): SimpleKotlinType =
            if (nullable == isMarkedNullable) this else SimpleTypeImpl(annotations, constructor, arguments, nullable, memberScope)
    }
}
