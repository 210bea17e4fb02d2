package app.ads

/**
 * The context annotations are resolved in (see AnnotationsKt).
 */
interface ResolverContext : LazyContext
