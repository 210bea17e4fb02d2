/*
 * Builds an AnnotationSet for an owner by wrapping it, together with this ResolverContext, in
 * LazyAnnotations.
 */
package app.ads

fun ResolverContext.createAnnotations(annotationsOwner: AnnotationOwner): AnnotationSet =
    LazyAnnotations(this, annotationsOwner)
