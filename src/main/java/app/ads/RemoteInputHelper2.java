/*
 * Static pass-through returning a RemoteInput's edit-choices-before-sending setting as an int.
 */
package app.ads;

import android.app.RemoteInput;

public final class RemoteInputHelper2 {

    public static int getEditChoicesBeforeSending(android.app.RemoteInput remoteInput) {
        return remoteInput.getEditChoicesBeforeSending();
    }
}
