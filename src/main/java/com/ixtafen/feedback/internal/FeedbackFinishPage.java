/*
 * Final page of the feedback flow: a RelativeLayout inflated from feedback_page_finish that looks
 * up its finish button and animation view once inflation completes. The getters fail fast if
 * called before that, and showing the page triggers no action.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import app.ads.FeedbackPage;

import java.util.Objects;

public class FeedbackFinishPage extends RelativeLayout implements FeedbackPage<FeedbackFinishPage> {

    public FeedbackAnimView animView;
    public Button finishButton;

    public FeedbackFinishPage(Context context) {
        super(context);
    }

    public FeedbackFinishPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackFinishPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.feedback_page_finish;
    }

    @Override
    public void onShown() {

    }

    /**
     * The cast is unchecked, so the caller's target type must match the view class in the layout
     * or a ClassCastException surfaces at the assignment. A missing id throws
     * NullPointerException.
     */
    @NonNull
    public final <T extends View> T requireView(@IdRes int id) {
        //noinspection unchecked
        return Objects.requireNonNull((T) findViewById(id), "View is null");
    }

    @NonNull
    public FeedbackAnimView getAnimView() {
        // animView stays null until onFinishInflate runs, so an earlier call throws instead of
        // returning null.
        return Objects.requireNonNull(animView, "Call must be after onFinishInflate.");
    }

    @NonNull
    public Button getFinishButton() {
        return Objects.requireNonNull(finishButton, "Call must be after onFinishInflate.");
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @NonNull
    @Override
    public FeedbackFinishPage getPageView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups throw if the layout lacks either id, so a mismatched layout fails during
        // inflation.
        finishButton = requireView(R.id.feedback_finish_button);
        animView = requireView(R.id.feedback_finish_anim);
    }

}
