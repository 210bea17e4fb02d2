package common.util;

import com.google.gson.Gson;

/**
 * Objects to and from JSON by their fields (Gson), through one shared instance.
 */
public final class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();

    private final Gson gson = new Gson();

    public static JsonUtil get() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
