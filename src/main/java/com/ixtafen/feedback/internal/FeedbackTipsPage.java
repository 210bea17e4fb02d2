/*
 * Tips feedback page. Up to four radio buttons are labelled from FeedbackManager's tips reasons,
 * and the text input and submit button are revealed only once those reasons exist. Every radio
 * button and the input report to the shared FeedbackTipsPresenter, and each button carries its
 * reason id as its tag. Population runs after inflation and again whenever the page is shown, and
 * does nothing while no tips presenter is available.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import app.ads.AppUtils;
import app.ads.FeedbackManager;
import app.ads.FeedbackPage;
import app.ads.FeedbackTipsPresenter;

public class FeedbackTipsPage extends RelativeLayout implements FeedbackPage<FeedbackTipsPage> {

    public AppCompatRadioButton[] reasonButtons;
    public EditText userInput;
    public Button submitButton;
    public FeedbackAnimView animView;

    public FeedbackTipsPage(Context context) {
        super(context);
    }

    public FeedbackTipsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackTipsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.feedback_page_tips;
    }

    @Override
    public void onShown() {
        populateReasons();
    }

    @NonNull
    public final <T extends View> T requireView(@IdRes int id) {
        T view = findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @NonNull
    @Override
    public FeedbackTipsPage getPageView() {
        return this;
    }

    public final void populateReasons() {
        FeedbackManager manager = FeedbackManager.getInstance();
        FeedbackTipsPresenter tipsPresenter = manager.getTipsPresenter();
        // Without a presenter there are no listeners to attach, so nothing changes, including the
        // loading animation.
        if (tipsPresenter == null) return;
        int count = 0;
        // With an empty tips list the input and submit button keep their layout state and the
        // loading animation keeps running.
        if (!manager.getTipsReasons().isEmpty()) {
            userInput.setVisibility(VISIBLE);
            submitButton.setVisibility(VISIBLE);
            userInput.setOnFocusChangeListener(tipsPresenter);
            for (FeedbackReason reason : manager.getTipsReasons()) {
                AppCompatRadioButton button = reasonButtons[count];
                button.setVisibility(View.VISIBLE);
                // The label comes from matching the presenter's options against the reason's
                // descriptions.
                button.setText(AppUtils.findFirstMatch(tipsPresenter.options, reason.getDescriptions()));
                // The presenter is the check listener for every button, and the tag carries the
                // reason id; checking the second button, for example, reports a view tagged with
                // the second reason's id.
                button.setOnCheckedChangeListener(tipsPresenter);
                button.setTag(reason.getId());
                count++;
                // Only four radio buttons exist, so any later reasons are dropped.
                if (count >= 4) {
                    break;
                }
            }
            animView.hide();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview no views are looked up.
        if (isInEditMode()) return;
        reasonButtons = new AppCompatRadioButton[]{
                requireView(R.id.feedback_reason_1), requireView(R.id.feedback_reason_2),
                requireView(R.id.feedback_reason_3), requireView(R.id.feedback_reason_4)
        };
        animView = requireView(R.id.feedback_tips_anim);
        userInput = requireView(R.id.feedback_tips_user_input);
        submitButton = requireView(R.id.feedback_submit);
        // Loading is shown until tips reasons are present.
        if (FeedbackManager.getInstance().getTipsReasons().isEmpty()) {
            animView.showLoading();
        } else {
            animView.hide();
        }

        populateReasons();
    }
}
