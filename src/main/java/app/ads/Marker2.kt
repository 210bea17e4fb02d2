package app.ads

/**
 * Marker with no members.
 */
interface Marker2
