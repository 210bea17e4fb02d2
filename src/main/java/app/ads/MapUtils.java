package app.ads;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

/**
 * Event parameters made of a single pair.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<String, Object> singleMap(Pair<String, Object> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
