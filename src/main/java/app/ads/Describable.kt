package app.ads

/**
 * Has a description.
 */
interface Describable
