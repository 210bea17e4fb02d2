/*
 * Returns the standard library's shared, read-only empty list, typed for any T.
 */
package app.ads

object EmptyList {
    fun <T> empty(): List<T> = emptyList()
}
