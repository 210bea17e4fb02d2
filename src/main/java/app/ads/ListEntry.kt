package app.ads

/**
 * A resolved type parameter, as TypeParameterResolver gives it for a Java type parameter.
 */
interface ListEntry
