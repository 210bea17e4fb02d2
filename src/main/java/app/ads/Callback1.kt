package app.ads

/**
 * A function of one argument.
 */
typealias Callback1<P, R> = (P) -> R
