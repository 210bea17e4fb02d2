/*
 * Reports whether a notification channel group is blocked, by asking the group itself.
 */
package app.ads;

import android.app.NotificationChannelGroup;

public final class NotificationGroupUtils {
    public static boolean isGroupBlocked(NotificationChannelGroup group) {
        return group.isBlocked();
    }
}
