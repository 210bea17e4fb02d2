package app.ads

/**
 * The name of a member in a scope (see ScopeContract): the same simple Name.
 */
typealias Member2 = Name
