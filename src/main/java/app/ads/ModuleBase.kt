package app.ads

/**
 * Base of ModuleProvider.
 */
interface ModuleBase
