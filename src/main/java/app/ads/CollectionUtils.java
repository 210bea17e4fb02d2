/*
 * Each pair is copied into a LinkedHashMap, so the map iterates in argument order; a key given
 * twice keeps its first position but takes its last value.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Event parameters from pairs, in the order given.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static Map<String, Object> toMap(Pair<String, Object>... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, Object> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
