/*
 * Reports whether the given inset types are visible in these insets; requires API 30.
 */
package app.ads;

import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

@RequiresApi(30)
public final class InsetsVisibility {
    public static boolean isInsetVisible(WindowInsets windowInsets, int i) {
        return windowInsets.isVisible(i);
    }
}
