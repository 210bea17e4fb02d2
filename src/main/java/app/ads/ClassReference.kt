package app.ads

/**
 * An annotation argument that names a class; value is what it holds (see LazyAnnotationDescriptor).
 */
interface ClassReference {
    val value: Any?
}
