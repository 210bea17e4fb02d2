package app.ads;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Where a touch lands relative to a view on screen.
 */
public final class TouchUtil {
    private TouchUtil() {
    }

    /** True when the touch falls inside the view's bounds on screen; false for a null view. */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** True when the view is not there to take the touch: null, not shown, or touched outside. */
    public static boolean isTouchIgnored(View view, MotionEvent event) {
        return view == null || view.getVisibility() != View.VISIBLE || !isTouchInView(view, event);
    }
}
