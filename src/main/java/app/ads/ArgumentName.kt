package app.ads

/**
 * The name of an annotation argument (see AbstractAnnotationDescriptor): the same simple Name.
 */
typealias ArgumentName = Name
