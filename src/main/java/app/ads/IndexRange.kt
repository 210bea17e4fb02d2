package app.ads

/**
 * A range of indices, both ends included.
 */
typealias IndexRange = IntRange
