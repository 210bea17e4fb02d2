package app.ads

/**
 * A type, built from a type constructor.
 */
abstract class KotlinType : TypeOwner {
    abstract fun typeConstructor(): FunctionType
}
