package app.ads

/**
 * A type that wraps another; replaceDelegate gives the same wrapper around another type.
 */
abstract class DelegatingType(val delegate: DelegateType) {
    abstract val annotations: AnnotationSet

    abstract fun replaceDelegate(delegate: DelegateType): DelegatingType
}
