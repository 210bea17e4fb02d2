package app.ads

/**
 * The type a DelegatingType wraps.
 */
interface DelegateType
