package app.ads

/**
 * A node of the lock-free list that job states are kept in.
 */
open class ListNode
