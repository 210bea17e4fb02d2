/*
 * First feedback page. It shows up to four reason buttons built from FeedbackManager's reason list
 * for the active session, with a loading animation while that list is empty. Clicking a reason
 * goes through onReasonClicked to one of three outcomes: open a detail dialog, submit at once, or
 * hand the reason to the session's main page. Buttons are filled after inflation and again each
 * time the page is shown.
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
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import app.ads.AppUtils;
import app.ads.FeedbackDialog;
import app.ads.FeedbackManager;
import app.ads.FeedbackPage;
import app.ads.FeedbackSession;

public final class FeedbackStartPage extends RelativeLayout implements FeedbackPage<FeedbackStartPage> {
    public Button[] reasonButtons;
    public FeedbackAnimView animView;

    public FeedbackStartPage(Context context) {
        super(context);
    }

    public FeedbackStartPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackStartPage(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Branch order matters: a reason with a dialog id opens the dialog even if it is also
     * terminal. The dialog and direct-submit paths record the reason's id and input flag on the
     * request first; the main-page path passes the reason to the session instead.
     */
    public static void onReasonClicked(FeedbackReason reason, FeedbackSession session, View button) {
        if (reason.hasDialogId()) {
            session.prepare();
            session.session.request.setFeedbackType(reason.getId(), reason.isInput());
            FeedbackDialog dialog = new FeedbackDialog(button.getContext(), session, session.session.allowDetails);
            dialog.show();
        } else if (reason.isTerminal()) {
            session.session.request.setFeedbackType(reason.getId(), reason.isInput());
            session.submit();
        } else {
            session.showMainPage(reason, reason.isInput(), reason.isInput());
        }
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.feedback_page_start;
    }

    @Override
    public void onShown() {
        populateReasons();
    }

    @NonNull
    public final <T extends View> T requireView(@IdRes int id) {
        // T is inferred from the assignment target, so a mismatched view class fails with
        // ClassCastException at the caller, while a missing id throws IllegalArgumentException
        // here.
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
    public FeedbackStartPage getPageView() {
        return this;
    }

    public final void populateReasons() {
        final FeedbackManager manager = FeedbackManager.getInstance();
        final FeedbackSession session = manager.getSession();
        // With no session the buttons keep their current state and no click handlers are set.
        if (session == null) return;
        int count = 0;
        // Buttons are filled in list order. With six reasons only the first four get buttons; with
        // two, buttons 3 and 4 keep their layout visibility.
        for (final FeedbackReason reason : manager.getReasons()) {
            final Button button = reasonButtons[count];
            button.setVisibility(View.VISIBLE);

            // The label comes from matching the session's names against the reason's descriptions.
            button.setText(AppUtils.findFirstMatch(session.names, reason.getDescriptions()));
            button.setOnClickListener(v -> {
                onReasonClicked(reason, session, v);
            });
            count++;
            // Checking after the increment means only indexes 0 to 3 are used, matching the four
            // entries of reasonButtons.
            if (count >= 4) {
                break;
            }
        }

        // Once reasons exist, the loading animation started in onFinishInflate is dismissed.
        if (!manager.getReasons().isEmpty()) {
            animView.hide();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview nothing is looked up, so the fields stay null.
        if (isInEditMode()) return;
        reasonButtons = new Button[]{
                requireView(R.id.feedback_reason_1), requireView(R.id.feedback_reason_2),
                requireView(R.id.feedback_reason_3), requireView(R.id.feedback_reason_4)
        };
        animView = requireView(R.id.feedback_start_anim);
        // Loading shows until reasons are present; later calls to populateReasons from onShown
        // hide it.
        if (FeedbackManager.getInstance().getReasons().isEmpty()) {
            animView.showLoading();
        } else {
            animView.hide();
        }

        populateReasons();
    }
}
