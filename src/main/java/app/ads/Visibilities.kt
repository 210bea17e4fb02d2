package app.ads

object Visibilities {
    /**
     * 0 when both are the same visibility; null otherwise, as no order between visibilities is
     * defined here.
     */
    fun compare(first: Visibility, second: Visibility): Int? = if (first === second) 0 else null
}
