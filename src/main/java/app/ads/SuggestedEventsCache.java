/*
 * Keeps a string-to-string history in memory, mirrored as JSON into a private SharedPreferences
 * file, and hashes a view's text together with its class ancestry. initialize loads the map once.
 * putHistoryEntry triggers that load itself, but getHistoryEntry does not, so reads before any
 * initialize or put see an empty map. Every method first asks CrashShieldHandler whether this
 * class is marked as crashing, returning null or doing nothing if so, and hands any Throwable to
 * it instead of throwing.
 */
package app.ads;

import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestedEventsCache {
    public static SharedPreferences preferences;
    public static final Map<String, String> history = new HashMap<>();
    /**
     * Set only after preferences and the map are loaded, so later initialize calls skip the
     * reload.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Nullable
    public static String getHistoryEntry(String str) {
        if (CrashShieldHandler.isObjectCrashing(SuggestedEventsCache.class)) {
            return null;
        }
        try {
            Map<String, String> map = history;
            String str2 = null;
            if (map.containsKey(str)) {
                str2 = map.get(str);
            }
            return str2;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, SuggestedEventsCache.class);
            return null;
        }
    }

    public static void putHistoryEntry(String str, String str2) {
        if (CrashShieldHandler.isObjectCrashing(SuggestedEventsCache.class)) {
            return;
        }
        try {
            if (!initialized.get()) {
                initialize();
            }
            history.put(str, str2);
            // The whole map is rewritten on each put, and apply saves it asynchronously.
            preferences.edit().putString("SUGGESTED_EVENTS_HISTORY", Utility.mapToJsonStr(history)).apply();
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, SuggestedEventsCache.class);
        }
    }

    public static void initialize() {
        if (CrashShieldHandler.isObjectCrashing(SuggestedEventsCache.class)) {
            return;
        }
        try {
            AtomicBoolean atomicBoolean = initialized;
            if (!atomicBoolean.get()) {
                preferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.internal.SUGGESTED_EVENTS_HISTORY", 0);
                history.putAll(Utility.JsonStrToMap(preferences.getString("SUGGESTED_EVENTS_HISTORY", "")));
                atomicBoolean.set(true);
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, SuggestedEventsCache.class);
        }
    }

    @Nullable
    public static String computeViewHash(View view, String str) {
        if (CrashShieldHandler.isObjectCrashing(SuggestedEventsCache.class)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("text", str);
                JSONArray jSONArray = new JSONArray();
                while (view != null) {
                    jSONArray.put(view.getClass().getSimpleName());
                    view = ViewHierarchy.getParentOfView(view);
                }
                jSONObject.put("classname", jSONArray);
            } catch (JSONException unused) {
            }
            return Utility.sha256hash(jSONObject.toString());
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, SuggestedEventsCache.class);
            return null;
        }
    }
}
