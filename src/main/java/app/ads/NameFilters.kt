package app.ads

object NameFilters {
    /**
     * Accepts every name.
     */
    fun defaultFilter(): Callback1<Name, Boolean> = { true }
}
