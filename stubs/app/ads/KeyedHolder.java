// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key (the query info of each request key).
 */
public class KeyedHolder<T> {
    private final Map<String, T> values = new HashMap<>();

    public synchronized T get(String key) {
        return values.get(key);
    }
}
