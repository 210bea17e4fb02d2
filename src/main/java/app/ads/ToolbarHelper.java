/*
 * Reads the end-side title margin of an android.widget.Toolbar, in pixels.
 */
package app.ads;

import android.widget.Toolbar;

public final class ToolbarHelper {
    public static int getTitleMarginEnd(Toolbar toolbar) {
        return toolbar.getTitleMarginEnd();
    }
}
