package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bidding signals gathered so far, by key, and the errors of the queries that gave none.
 */
public class SignalResult {
    public final Map<String, String> signals = new LinkedHashMap<>();
    public final Map<String, String> errors = new LinkedHashMap<>();

    public synchronized void add(String key, String signal) {
        signals.put(key, signal);
    }

    public synchronized void fail(String key, String error) {
        errors.put(key, error);
    }
}
