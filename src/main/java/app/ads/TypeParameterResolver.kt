/*
 * Finds a ListEntry for a Java type parameter; EmptyTypeParameterResolver always returns null.
 */
package app.ads

interface TypeParameterResolver {
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): ListEntry?

    object EmptyTypeParameterResolver : TypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): ListEntry? {
            return null
        }
    }
}
