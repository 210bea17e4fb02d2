/*
 * Forwards class resolution to a resolver that must be assigned before resolve.
 */
package app.ads

class ResolverHolder : ResolverProvider {

    lateinit var resolver: ClassResolver

    override fun resolve(javaClass: JavaClassRef): AnnotatedType? {
        return resolver.resolveClass(javaClass)
    }
}
