package app.ads

/**
 * Adds no members of its own to Job.
 */
interface TypeMarker : Job
