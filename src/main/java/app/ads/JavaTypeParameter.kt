package app.ads

/**
 * A type parameter of a Java declaration (see TypeParameterResolver).
 */
interface JavaTypeParameter
