package app.ads

/**
 * A handler of values of type T; the handlers in this package add no members to it.
 */
interface Handler2<T>
