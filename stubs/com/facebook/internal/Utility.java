// Stand-in for the Facebook SDK's Utility; only the helpers the app.ads code calls.
package com.facebook.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Utility {
    /** A string map as a JSON object string. */
    public static String mapToJsonStr(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** A JSON object string as a string map; an empty or unreadable string gives an empty map. */
    public static Map<String, String> JsonStrToMap(String str) {
        Map<String, String> map = new HashMap<>();
        if (str == null || str.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(str);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return new HashMap<>();
        }
        return map;
    }

    /** The SHA-256 digest of the string's UTF-8 bytes in lower-case hex, or null without SHA-256. */
    public static String sha256hash(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
