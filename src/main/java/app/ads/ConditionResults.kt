/*
 * Holds two sentinel symbols and unwraps a possibly wrapped state into a list node.
 */
package app.ads

object ConditionResults {
    val CONDITION_FALSE = Symbol("CONDITION_FALSE")
    val LIST_EMPTY = Symbol("LIST_EMPTY")
    fun unwrapState(s : Any?): ListNode? {
        return (s as? NodeWrapper)?.node ?: s as ListNode?
    }
}
