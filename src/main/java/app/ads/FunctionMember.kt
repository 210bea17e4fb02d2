package app.ads

/**
 * A function a scope contributes (see ScopeContract).
 */
interface FunctionMember
