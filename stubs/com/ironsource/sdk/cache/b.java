// Stand-in for the ironSource SDK's cache store (obfuscated name); only its metadata table d, which
// the cache listener b$1 writes to.
package com.ironsource.sdk.cache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class b {
    public final Metadata d = new Metadata();

    /** Metadata per cached item: values written for an item are merged into what it holds. */
    public static final class Metadata {
        private final Map<String, JSONObject> entries = new HashMap<>();

        public synchronized void a(String name, JSONObject values) throws JSONException {
            JSONObject entry = entries.get(name);
            if (entry == null) {
                entry = new JSONObject();
                entries.put(name, entry);
            }
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                entry.put(key, values.get(key));
            }
        }
    }
}
