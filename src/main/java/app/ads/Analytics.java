package app.ads;

import android.app.Application;

import com.ixtafen.event.EwEventSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event helper: the screens set where the user is (module, page, tab, screen, selected
 * item) and, for purchases, the status; each event is sent through EwEventSDK with its parameters
 * plus that context.
 */
public final class Analytics {
    public static String moduleName;
    public static String pageName;
    public static String tabName;
    public static String screenName;
    public static int selectedIndex = -1;
    public static String status;
    public static int statusCode;

    private Analytics() {
    }

    /** Sends [event] with [params] and where the user is. */
    public static void logEvent(String event, Map<String, Object> params) {
        Application app = ApplicationHolder.getApplication();
        if (app == null) return;
        Map<String, Object> all = new HashMap<>();
        putIfSet(all, "module_name", moduleName);
        putIfSet(all, "page_name", pageName);
        putIfSet(all, "tab_name", tabName);
        putIfSet(all, "screen_name", screenName);
        if (selectedIndex >= 0) all.put("selected_index", selectedIndex);
        if (params != null) all.putAll(params);
        EwEventSDK.logEvent(app, event, all);
    }

    /** A purchase step: sent like [logEvent], with the current status and status code. */
    public static void track(String event, Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        putIfSet(all, "status", status);
        all.put("status_code", statusCode);
        if (params != null) all.putAll(params);
        logEvent(event, all);
    }

    private static void putIfSet(Map<String, Object> map, String key, String value) {
        if (value != null && !value.isEmpty()) map.put(key, value);
    }
}
