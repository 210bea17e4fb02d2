/*
 * Looks up locale entries in a JSON object by trying keys built from the current default Locale in
 * a fixed order. getLocalizedString reads a string and getTargetLocale reads an object, each under
 * the first key that is present.
 */
package app.ads;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Picks the entry of a locales object ({"en": ..., "zh-CN": ..., "default": ...}) for the device
 * language: language-COUNTRY, then language, then "default", then "en".
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    @Nullable
    public static String getLocalizedString(JSONObject locales) {
        String key = targetKey(locales);
        return key == null ? null : locales.optString(key, null);
    }

    @Nullable
    public static JSONObject getDefaultLocale(JSONObject locales) {
        // getDefaultLocale ignores the device locale. If the "default" key exists it always wins,
        // and when its value is not an object the result is null rather than "en".
        if (locales.has("default")) {
            return locales.optJSONObject("default");
        }
        return locales.optJSONObject("en");
    }

    @Nullable
    public static JSONObject getTargetLocale(JSONObject locales) {
        String key = targetKey(locales);
        return key == null ? null : locales.optJSONObject(key);
    }

    @Nullable
    private static String targetKey(JSONObject locales) {
        Locale locale = Locale.getDefault();
        // For a device set to zh_TW the keys are "zh-TW", "zh", "default", "en"; only presence is
        // checked, so a key mapped to the wrong kind of value still stops the search.
        String[] keys = {locale.getLanguage() + "-" + locale.getCountry(), locale.getLanguage(), "default", "en"};
        for (String key : keys) {
            if (locales.has(key)) {
                return key;
            }
        }
        return null;
    }
}
