package app.ads

/**
 * A type constructor: its type parameters and the declaration it comes from, if any.
 */
interface FunctionType {
    val parameters: List<TypeParameterDescriptor>

    fun getDescriptor(): Identifiable?

    fun descriptor(): Identifiable? = getDescriptor()
}
