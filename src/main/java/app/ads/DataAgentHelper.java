package app.ads;

import com.ixtafen.lib.log.IxtafenLog;

import java.util.Map;

/**
 * House-ad event tracking (ad_call, ad_show, ad_click, ad_cancel) with their parameters.
 */
public final class DataAgentHelper {
    private static volatile boolean initialized;

    private DataAgentHelper() {
    }

    public static void init() {
        initialized = true;
    }

    public static void track(String event, Map<String, Object> params) {
        if (!initialized) {
            init();
        }
        IxtafenLog.logLibInfo("DataAgent", event + " " + params);
        for (Listener listener : LISTENERS) {
            listener.onEvent(event, params);
        }
    }

    /** Receives each tracked event. */
    public interface Listener {
        void onEvent(String event, Map<String, Object> params);
    }

    public static final java.util.List<Listener> LISTENERS = new java.util.concurrent.CopyOnWriteArrayList<>();
}
