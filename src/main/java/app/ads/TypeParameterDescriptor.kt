package app.ads

/**
 * A type parameter of a declaration.
 */
interface TypeParameterDescriptor
