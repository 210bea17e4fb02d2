package app.ads

/**
 * Can be ordered against another T.
 */
interface Comparable2<T>
