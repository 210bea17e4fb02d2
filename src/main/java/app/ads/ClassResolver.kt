/*
 * Looks up the annotated type a Java class reference stands for.
 */
package app.ads

interface ClassResolver {
    fun resolveClass(javaClass: JavaClassRef): AnnotatedType?
}
