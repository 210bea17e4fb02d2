/*
 * Returns the stable bottom inset in pixels, the space the system bars would cover when shown,
 * whatever their current visibility.
 */
package app.ads;

import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static int getStableBottomInset(WindowInsets insets) {
        return insets.getStableInsetBottom();
    }
}
