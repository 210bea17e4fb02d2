package app.ads

/**
 * Has a version.
 */
interface Versioned
