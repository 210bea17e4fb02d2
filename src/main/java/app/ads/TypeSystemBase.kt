package app.ads

/**
 * Base of TypeSystemContext.
 */
interface TypeSystemBase
