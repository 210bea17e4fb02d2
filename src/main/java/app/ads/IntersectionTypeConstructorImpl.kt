package app.ads

/**
 * An intersection of types; alternative, when set, is the type to use in its place where an
 * intersection can't be written.
 */
class IntersectionTypeConstructorImpl(types: Collection<KotlinType>) : FunctionType {
    val types: List<KotlinType> = types.toList()

    var alternative: KotlinType? = null
        private set

    override val parameters: List<TypeParameterDescriptor> get() = emptyList()

    /**
     * An intersection comes from no declaration.
     */
    override fun getDescriptor(): Identifiable? = null

    fun withAlternative(alternative: KotlinType?): IntersectionTypeConstructorImpl =
        IntersectionTypeConstructorImpl(types).also { it.alternative = alternative }

    fun createType(): SimpleKotlinType =
        KotlinTypeFactory.simpleType(Annotations.EMPTY, this, emptyList(), false, ScopeContract.Empty)
}
