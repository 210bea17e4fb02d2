package app.ads

/**
 * Maps Java annotations to annotation descriptors, and Kotlin annotation names to the Java
 * annotations that stand for them.
 */
object AnnotationMapper {
    private val javaNames: Map<FqName, FqName> = mapOf(
        FqName("kotlin.Deprecated") to FqName("java.lang.Deprecated"),
        FqName("kotlin.annotation.Target") to FqName("java.lang.annotation.Target"),
        FqName("kotlin.annotation.Retention") to FqName("java.lang.annotation.Retention"),
        FqName("kotlin.annotation.MustBeDocumented") to FqName("java.lang.annotation.Documented")
    )

    fun mapOrResolve(annotation: JavaAnnotation, context: LazyContext, withInherited: Boolean): AnnotationDescriptor =
        LazyAnnotationDescriptor(annotation, context)

    /**
     * The descriptor of the Java annotation that stands for fqName on owner, or null when fqName
     * has no Java counterpart or owner does not carry it.
     */
    fun findMappedAnnotation(fqName: FqName, owner: AnnotationOwner, context: LazyContext): AnnotationDescriptor? {
        val javaName = javaNames[fqName] ?: return null
        return owner.findJavaAnnotation(javaName)?.let { mapOrResolve(it, context, false) }
    }
}
