package app.ads

/**
 * A value that can be signalled as computed (see CacheFactory).
 */
interface SignalValue<T>
