package app.ads

/**
 * Where a lookup in a scope comes from (see ScopeContract).
 */
interface LookupLocation
