package app.ads;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the listeners of one kind; each is told in the order it was added.
 */
public class ListenerHolder<T> {

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        listeners.addIfAbsent(listener);
    }

    public void notifyListeners(Function1<? super T, Unit> action) {
        for (T listener : listeners) {
            action.invoke(listener);
        }
    }
}
