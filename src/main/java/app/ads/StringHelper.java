package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the small key/value maps handed to the SDK (e.g. the house-ad card's variables).
 */
public class StringHelper {

    public static Map<String, Object> build(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
