package app.ads

/**
 * A collection of annotations backed by a list.
 */
class AnnotationList(private val annotations: List<Switchable>) : Annotations {
    /**
     * Iteration order and emptiness follow the backing list directly.
     */
    override fun iterator(): Iterator<Switchable> = annotations.iterator()

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun toString(): String = annotations.toString()
}
