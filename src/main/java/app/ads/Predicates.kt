/*
 * Supplies a predicate callback that answers true for every argument.
 */
package app.ads

object Predicates {
    fun <T> alwaysTrue(): Callback1<T, Boolean> = { true }
}
