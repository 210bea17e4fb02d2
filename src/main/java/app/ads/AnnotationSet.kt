package app.ads

/**
 * Resolved annotations that can be looked up by the annotation class name.
 */
interface AnnotationSet : Iterable<AnnotationDescriptor> {
    fun findAnnotation(fqName: FqName): AnnotationDescriptor?

    fun isEmpty(): Boolean
}
