package app.ads;

import java.util.Map;

/**
 * Start-up of the house-ad event tracking: {@link #tracker} is set once tracking is ready and
 * carries the list-ad and card events on to {@link DataAgentHelper}.
 */
public final class Initializer2 {
    public interface EventTracker {
        void logEvent(String name, Map<String, Object> params);
    }

    public static volatile EventTracker tracker;

    private Initializer2() {
    }

    public static void init() {
        initialize();
    }

    public static synchronized void initialize() {
        if (tracker == null) {
            DataAgentHelper.init();
            tracker = DataAgentHelper::track;
        }
    }

    public static void logEvent(String name, Map<String, Object> params) {
        EventTracker current = tracker;
        if (current == null) {
            initialize();
            current = tracker;
        }
        current.logEvent(name, params);
    }
}
