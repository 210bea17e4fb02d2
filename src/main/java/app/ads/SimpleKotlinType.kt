package app.ads

/**
 * A type with one constructor, its annotations, its nullability and its member scope.
 */
abstract class SimpleKotlinType : TypeSource() {
    abstract val constructor: FunctionType
    abstract val annotations: Annotations
    abstract val isMarkedNullable: Boolean
    abstract val memberScope: ScopeContract

    /**
     * Two simple types are of the same kind when they share the constructor.
     */
    val typeId: FunctionType get() = constructor

    override fun typeConstructor(): FunctionType = constructor

    abstract override fun makeNullableAsSpecified(nullable: Boolean): SimpleKotlinType
}
