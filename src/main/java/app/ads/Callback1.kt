package app.ads

/**
 * A one-argument callback, the function type the code names Callback1.
 */
typealias Callback1<P, R> = (P) -> R
