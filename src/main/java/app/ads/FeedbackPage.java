package app.ads;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * A page of the feedback dialog: the view inflated from its layout.
 */
public interface FeedbackPage<T extends View> {
    @LayoutRes
    int getLayoutId();

    @NonNull
    T getPageView();

    /** Called again when the data the page shows has changed. */
    void onShown();
}
