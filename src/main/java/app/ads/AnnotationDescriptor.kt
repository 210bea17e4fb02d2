package app.ads

/**
 * A resolved annotation (see AnnotationSet).
 */
interface AnnotationDescriptor
