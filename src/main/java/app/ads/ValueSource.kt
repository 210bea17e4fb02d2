/*
 * Declares no members of its own; all behavior comes from UInt64, which is constructed without
 * arguments.
 */
package app.ads

class ValueSource<K, V> : UInt64<Any?>()
