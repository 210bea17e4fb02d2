package common.util;

import app.ads.SpfStore;

/**
 * String settings in the SDK's default preferences file, the one {@link SpfStore} keeps.
 */
public final class SharedPrefsUtil {
    public static String getString(String key, String def) {
        String value = SpfStore.INSTANCE.getString(key, SpfStore.INSTANCE.getDefaultSpfName());
        return value != null ? value : def;
    }

    public static void putString(String key, String value) {
        SpfStore.INSTANCE.putDefault(key, value);
    }
}
