package app.ads

/**
 * A one-argument function, P to R.
 */
typealias Callback1<P, R> = (P) -> R
