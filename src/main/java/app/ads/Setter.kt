package app.ads

/**
 * The writing side of a property (see PropertyAccessor.PropertySetter).
 */
interface Setter<V>
