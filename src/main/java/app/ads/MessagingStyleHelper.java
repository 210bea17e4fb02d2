/*
 * Static pass-through that sets the group-conversation flag on a MessagingStyle and returns that
 * style.
 */
package app.ads;

import android.app.Notification;

public final class MessagingStyleHelper {

    public static Notification.MessagingStyle setGroupConversation(Notification.MessagingStyle messagingStyle, boolean isGroupConversation) {
        return messagingStyle.setGroupConversation(isGroupConversation);
    }
}
