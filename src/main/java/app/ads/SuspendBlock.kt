package app.ads

/**
 * A suspending block in its compiled form: receiver, continuation, result (or the suspension
 * marker).
 */
typealias SuspendBlock<R, C, T> = (R, C) -> T
