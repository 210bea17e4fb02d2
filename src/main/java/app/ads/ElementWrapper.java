package app.ads;

/**
 * Holds one element read through a {@link WrappingIterator}.
 */
public class ElementWrapper<T> implements WrappedElement {
    public final T value;

    public ElementWrapper(T value) {
        this.value = value;
    }
}
