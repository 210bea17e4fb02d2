/*
 * Annotated property getter whose setter also acts as a one-argument callback.
 */
package app.ads

interface PropertyAccessor<V> : Getter<V>, Annotated {
    val setter: PropertySetter<V>

    interface PropertySetter<V> : Setter<V>, Callback1<V, Unit>
}
