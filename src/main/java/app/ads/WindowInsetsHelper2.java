/*
 * Returns the system gesture insets of the given window insets object.
 */
package app.ads;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper2 {
    public static Insets getGestureInsets(WindowInsets w) {
        return w.getSystemGestureInsets();
    }
}
