package app.ads

/**
 * An annotation on a Java declaration (see AnnotationOwner).
 */
interface JavaAnnotation : ClassDescriptor
