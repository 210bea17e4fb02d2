package app.ads

/**
 * The annotations of a declaration or type.
 */
interface Annotations : Iterable<Switchable> {
    fun isEmpty(): Boolean

    companion object {
        @JvmField val EMPTY: Annotations = AnnotationList(emptyList())
    }
}
