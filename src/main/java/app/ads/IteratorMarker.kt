package app.ads

/**
 * Marks a Kotlin collection type (such as [LookupMap]); it declares no members.
 */
interface IteratorMarker
