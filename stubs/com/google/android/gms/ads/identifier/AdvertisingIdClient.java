// Stand-in for Google Play services' advertising-id client: the device's advertising id is a random
// UUID made once and kept in the stand-in's own preferences, as the service keeps one per device.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "gms.ads.identifier.standin";
    private static final String KEY = "adid";

    /** Blocks like the real client; the id stays the same until the app's data is cleared. */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY, id).commit();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
