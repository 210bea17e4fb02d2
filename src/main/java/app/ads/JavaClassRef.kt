package app.ads

/**
 * A Java class to resolve (see ResolverProvider).
 */
interface JavaClassRef
