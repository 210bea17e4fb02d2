package app.ads

/**
 * A reflection type backed by a KotlinType.
 */
interface ReflectTypeImpl : ReflectType {
    fun kotlinType(): KotlinType
}
