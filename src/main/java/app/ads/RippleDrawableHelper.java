/*
 * Sets the radius of a ripple drawable's fully expanded ripple, in pixels.
 */
package app.ads;

import android.graphics.drawable.RippleDrawable;

public final class RippleDrawableHelper {
    public static void setRippleRadius(RippleDrawable r, int radius) {
        r.setRadius(radius);
    }
}
