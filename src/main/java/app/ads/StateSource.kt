package app.ads

/**
 * A channel values are received from (kotlinx-coroutines' ReceiveChannel).
 */
typealias StateSource<T> = kotlinx.coroutines.channels.ReceiveChannel<T>
