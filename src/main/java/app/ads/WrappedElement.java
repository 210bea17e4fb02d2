package app.ads;

/**
 * An element as {@link WrappingIterator} hands it out.
 */
public interface WrappedElement {
}
