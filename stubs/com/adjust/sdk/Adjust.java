// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): the members the ad code calls. Nothing leaves
// the device: what would be sent is kept in memory, in order, and can be read back.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static final List<AdjustAdRevenue> adRevenues = Collections.synchronizedList(new ArrayList<>());
    private static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean resumed;

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /** The ad revenues tracked so far (what the SDK would have sent). */
    public static List<AdjustAdRevenue> getTrackedAdRevenues() {
        synchronized (adRevenues) {
            return new ArrayList<>(adRevenues);
        }
    }

    /** The events tracked so far (what the SDK would have sent). */
    public static List<AdjustEvent> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
