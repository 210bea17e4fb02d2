/*
 * Prepares types with the default preparer; makeNullable unwraps before making nullable.
 */
package app.ads

object TypeUtils {
    fun prepare(type: TypeSource): TypeSource = TypePreparer.DefaultPreparer.prepareType(type)

    fun makeNullable(type: KotlinType): KotlinType = type.unwrap().makeNullableAsSpecified(true)
}
