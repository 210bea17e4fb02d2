package app.ads

/**
 * Wraps a [ListNode] held in a state slot; [ConditionResults.unwrapState] takes the node out.
 */
class NodeWrapper(@JvmField val node: ListNode)
