/*
 * Maps a Java class reference to its annotated type, or null when none resolves.
 */
package app.ads

interface ResolverProvider {
    fun resolve(javaClass: JavaClassRef): AnnotatedType?
}
