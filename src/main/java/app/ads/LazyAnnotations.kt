/*
 * Presents an owner's Java annotations as descriptors, mapping each one lazily and caching results
 * in a memoized function from the storage manager. Lookup, emptiness and iteration also account
 * for the implicit annotation the mapper may supply beyond the declared ones.
 */
package app.ads

class LazyAnnotations(
    val context: LazyContext,
    val annotationOwner: AnnotationOwner,
    val withInherited: Boolean = false
) : AnnotationSet {

    /**
     * Each Java annotation is mapped once and reused by both findAnnotation and iteration.
     */
    val annotationDescriptors =
        context.getComponents().getStorageManager().createMemoizedFunction { annotation: JavaAnnotation -> AnnotationMapper.mapOrResolve(annotation, context, withInherited) }

    /**
     * Falls back to the mapper when the name is not declared or its mapping yields null.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return annotationOwner.findJavaAnnotation(fqName)?.let { annotationDescriptors(it) }
                ?: AnnotationMapper.findMappedAnnotation(fqName, annotationOwner, context)
    }

    override fun isEmpty(): Boolean = annotationOwner.annotations.isEmpty() && !annotationOwner.hasImplicitAnnotation()

    override fun iterator(): Iterator<AnnotationDescriptor> {
        // declared annotations followed by the implicit one, nulls dropped
        return SequenceUtils.filterNotNull(
            SequenceUtils.plus(
                SequenceUtils.map(
                    IterableUtils.asSequence(annotationOwner.annotations),
                    annotationDescriptors
                ),
                AnnotationMapper.findMappedAnnotation(BuiltinNames.Fq.implicitAnnotation, annotationOwner, context)
            )
        ).iterator()
    }
}
