package app.ads

/**
 * Holds a result of type T; the holders in this package add no members to it.
 */
interface ResultHolder<T>
