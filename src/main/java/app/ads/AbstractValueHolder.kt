package app.ads

/**
 * Holds a value of type T; [IntegerHolder] fixes T to Int.
 */
interface AbstractValueHolder<T>
