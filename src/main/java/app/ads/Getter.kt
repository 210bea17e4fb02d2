package app.ads

/**
 * The reading side of a property (see PropertyAccessor).
 */
interface Getter<V>
