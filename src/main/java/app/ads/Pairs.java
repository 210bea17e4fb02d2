package app.ads;

import kotlin.Pair;

/**
 * Builds the key-value pairs of event parameters.
 */
public final class Pairs {
    private Pairs() {
    }

    public static Pair<String, Object> pair(String key, Object value) {
        return new Pair<>(key, value);
    }
}
