package app.ads

/**
 * An annotation as its descriptor reads it: its arguments in order (see AbstractAnnotationDescriptor).
 */
interface ClassDescriptor {
    val arguments: List<Any>
}
