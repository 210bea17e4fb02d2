package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest query of each placement, for the ad load that follows the signal.
 */
public class QueryCallbackRef<T> {
    private final Map<String, T> values = new HashMap<>();

    public synchronized void set(String placementId, T value) {
        values.put(placementId, value);
    }

    public synchronized T get(String placementId) {
        return values.get(placementId);
    }
}
