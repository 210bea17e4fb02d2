package app.ads

/**
 * Marks a lazy value ([SynchronizedLazy]) that has not been computed yet.
 */
internal object UNINITIALIZED_VALUE
