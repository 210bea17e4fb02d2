/*
 * Runs the tips feedback dialog. The constructor binds views, registers with the FeedbackManager
 * singleton, starts a background fetch of tip reasons when the singleton holds none, and then
 * shows the tips page. Text edits and reason toggles are written into the store's request and
 * decide whether submit is enabled. The released flag keeps background work away from the views
 * after cancel. The text, reason and submit handlers cast page to FeedbackTipsPage, so
 * showTipsPage must run before they fire.
 */
package app.ads;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackApi;
import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder;
import com.ixtafen.feedback.internal.FeedbackTipsPage;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class FeedbackTipsPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnFocusChangeListener {
    public final Dialog dialog;
    public final FrameLayout pageContainer;
    public final int primaryTextColor;
    public final int secondaryTextColor;
    /**
     * Volatile because cancel writes it while loadTags reads it from the executor task.
     */
    public volatile boolean released;
    public final FeedbackCallback callback;
    public final List<String> options;
    public final FeedbackStore controller;

    public FeedbackPage<?> page = null;
    /**
     * Set once any reason is checked and never cleared here; it enables submit even when the text
     * is empty.
     */
    public boolean hasChoice = false;

    public FeedbackTipsPresenter(@NonNull Dialog dialog, @NonNull String appVersion, @NonNull String appId, @NonNull FeedbackCallback callback, @NonNull FeedbackConfig.Settings settings, @Nullable FeedbackConfig.TipsListener feedbackTipsListener) {
        this.dialog = dialog;
        this.callback = callback;
        options = AppUtils.getLocaleTags(dialog.getContext());
        pageContainer = findView(R.id.feedback_page_parent);
        primaryTextColor = AppUtils.getThemeColor(dialog.getContext(), R.attr.feedbackTextPrimaryColor, -1);
        secondaryTextColor = AppUtils.getThemeColor(dialog.getContext(), R.attr.feedbackTextSecondaryColor, -1);
        final FeedbackManager feedbackManager = FeedbackManager.getInstance();
        feedbackManager.attach(this);
        final FeedbackRequestBuilder feedbackRequestBuilder = new FeedbackRequestBuilder(dialog.getContext(), appId, appVersion, "tips");
        controller = new FeedbackStore(feedbackTipsListener, settings, appId, feedbackRequestBuilder);
        findView(R.id.feedback_close).setOnClickListener(this);
        // Reasons cached in the singleton outlive this dialog, so later dialogs skip the fetch
        // unless the list is still empty.
        if (feedbackManager.getTipsReasons().isEmpty()) {
            controller.prepare();
            // The task handle is kept on the store; loadTags clears it only after a successful
            // fetch.
            controller.pendingTask = controller.executor.submit(() -> {
                loadTags();
            });
        }
        showTipsPage();
        FeedbackTipsPage tipsPage = (FeedbackTipsPage) this.page;
        tipsPage.userInput.addTextChangedListener(this);
        tipsPage.submitButton.setOnClickListener(this);
    }

    /**
     * Runs on the main thread. The shared list is refilled in place before the released check, so
     * reasons fetched for a cancelled dialog still serve the next one; only the page refresh is
     * skipped.
     */
    private void saveTags(List<FeedbackReason> list) {
        List<FeedbackReason> stringList = FeedbackManager.getInstance().getTipsReasons();
        stringList.clear();
        stringList.addAll(list);
        if (released) {
            return;
        }
        FeedbackPage<?> viewHolder = this.page;
        if (viewHolder == null) {
            return;
        }
        viewHolder.onShown();
    }

    /**
     * Unchecked cast to the caller's view type; an id missing from the dialog layout throws
     * NullPointerException with "View is null".
     */
    @NonNull
    public final <T extends View> T findView(@IdRes int i) {
        T view = (T) dialog.findViewById(i);
        Objects.requireNonNull(view, "View is null");
        return view;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Refreshes the submit state, then stores the raw text, which may be empty; onClick later
     * turns empty text into null.
     */
    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        updateSubmitEnabled();
        controller.request.setDescription(obj);
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * A chosen reason or any typed text enables submit: no reason and empty input gives false, and
     * typing one character gives true.
     */
    public void updateSubmitEnabled() {
        FeedbackTipsPage tipsPage = (FeedbackTipsPage) this.page;
        tipsPage.submitButton.setEnabled(this.hasChoice || tipsPage.userInput.getText().length() > 0);
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * released is set before cancelling, so a fetch still in flight sees it at its second check
     * and posts nothing.
     */
    public void cancel() {
        released = true;
        controller.cancel(true);
    }

    /**
     * Runs as the executor task and checks released before and after the network call. An
     * IOException is only printed, which leaves the cached list empty, so the next presenter
     * fetches again.
     */
    public final void loadTags() {
        try {
            if (released) {
                return;
            }
            final List<FeedbackReason> availableTags = FeedbackApi.fetchTips(controller.client, controller.appId);
            controller.pendingTask = null;
            if (released) {
                return;
            }
            // saveTags touches views, so it is posted to the main thread.
            controller.executor.runOnMainThread(() -> {
                saveTags(availableTags);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the shown page already uses layout i. Otherwise it inflates the new page,
     * makes it current and crossfades from the old page, which may be null.
     */
    public final <T extends FeedbackPage<? extends View>> void showLayout(@LayoutRes int i) {
        FeedbackPage<?> viewHolder = this.page;
        if (viewHolder != null && viewHolder.getLayoutId() == i) {
            return;
        }
        FeedbackPage<?> target = AppUtils.inflateView(dialog.getLayoutInflater(), pageContainer, i, true);
        this.page = target;
        AppUtils.crossfadeViews(viewHolder, target, pageContainer);
    }

    public final void showTipsPage() {
        showLayout(FeedbackTipsPage.getLayoutRes());
    }

    /**
     * Makes the reason buttons act as a radio group. Uncheck events return at once, so the
     * setChecked(false) calls in the loop don't rerun this logic.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (!z) {
            return;
        }
        FeedbackTipsPage tipsPage = (FeedbackTipsPage) this.page;
        if (tipsPage.userInput.isFocused()) {
            tipsPage.userInput.clearFocus();
            AppUtils.hideKeyboard(tipsPage.userInput);
        }
        controller.request.setFeedbackType((String) compoundButton.getTag(), true);
        this.hasChoice = true;
        updateSubmitEnabled();
        for (CompoundButton compoundButton1 : tipsPage.reasonButtons) {
            if (compoundButton1 != compoundButton) {
                compoundButton1.setChecked(false);
            }
        }
    }

    /**
     * Close dismisses the dialog. Submit with text but no chosen reason sends type "others", and
     * empty text goes as a null description; the last argument tells the store whether text was
     * given.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.feedback_close) {
            close();
        } else if (viewId == R.id.feedback_submit) {
            FeedbackTipsPage tipsPage = (FeedbackTipsPage) this.page;
            if (controller.request.getFeedbackTypeId() == null) {
                controller.request.setFeedbackType("others", true);
            }
            String obj = tipsPage.userInput.getText().toString();
            controller.request.setDescription(obj.isEmpty() ? null : obj);
            controller.submit(tipsPage.submitButton, tipsPage.animView, dialog::dismiss, !obj.isEmpty());
        }
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z) {
        if (!(view instanceof EditText)) {
            return;
        }
        ((EditText) view).setTextColor(z ? primaryTextColor : secondaryTextColor);
    }
}
