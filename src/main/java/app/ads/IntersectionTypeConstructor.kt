package app.ads

/**
 * The constructor of a type that is all of types at once.
 */
interface IntersectionTypeConstructor : FunctionType {
    val types: List<KotlinType>
}
