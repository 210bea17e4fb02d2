package app.ads

/**
 * An annotation argument that is an array (see LazyAnnotationDescriptor).
 */
interface ArrayReference
