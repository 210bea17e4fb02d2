/*
 * Forwards an edit-choices mode to RemoteInput.Builder and returns that same builder for chaining.
 */
package app.ads;

import android.app.RemoteInput;

public final class RemoteInputHelper {
    public static RemoteInput.Builder withEditChoicesBeforeSending(RemoteInput.Builder builder, int bool) {
        return builder.setEditChoicesBeforeSending(bool);
    }
}
