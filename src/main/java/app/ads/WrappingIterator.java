/*
 * Presents an Iterator of T as an Iterator of WrappedElement, wrapping each element in a new
 * ElementWrapper on next. hasNext and remove pass straight to source.
 */
package app.ads;

import java.util.Iterator;

public class WrappingIterator<T> implements Iterator<WrappedElement> {
    public Iterator<T> source;

    public WrappingIterator(Iterator<T> source) {
        this.source = source;
    }

    @Override
    public WrappedElement next() {
        return new ElementWrapper<>(source.next());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public void remove() {
        source.remove();
    }
}
