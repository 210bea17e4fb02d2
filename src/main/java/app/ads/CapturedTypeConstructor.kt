package app.ads

import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * The constructor of a captured type: the projection it captures and its supertypes.
 */
class CapturedTypeConstructor(
    val projection: Projection,
    val supertypes: List<TypeSource>
) : FunctionType {
    override val parameters: List<TypeParameterDescriptor> get() = emptyList()

    /**
     * A captured type comes from no declaration.
     */
    override fun getDescriptor(): Identifiable? = null

    /**
     * A type argument with its variance (in, out or none); type is null for a star.
     */
    class Projection(val projectionKind: Variance, val type: TypeOwner?)
}
