/*
 * Keeps one static list of subscribers and hands each posted event to each of them in turn, on the
 * posting thread.
 */
package app.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers {@link InnerEvent}s to the parts of the ad library that listen. */
public final class InnerEventBus {
    /**
     * Copy-on-write, so a subscriber may subscribe or unsubscribe during delivery without breaking
     * the loop in post.
     */
    private static final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private InnerEventBus() {
    }

    public interface Subscriber {
        void onEvent(InnerEvent event);
    }

    /**
     * Adding the same subscriber twice makes it hear each event twice.
     */
    public static void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public static void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(InnerEvent event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
