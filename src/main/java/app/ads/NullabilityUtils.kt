/*
 * Changes a type's nullability by unwrapping it first and asking the unwrapped type for the
 * variant.
 */
package app.ads

object NullabilityUtils {
    fun makeNullableAsSpecified(type: KotlinType, nullable: Boolean): KotlinType =
        type.unwrap().makeNullableAsSpecified(nullable)
}
