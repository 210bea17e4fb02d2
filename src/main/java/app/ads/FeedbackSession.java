/*
 * Drives the pages of a feedback dialog, swapping start, main and finish pages inside one parent
 * view. The constructor joins the shared FeedbackManager and reuses its saved request builder or
 * creates a new one. When no feedback reasons are cached, it also starts a background fetch. It
 * then either restores the earlier chosen reason on the main page or opens the start page. The
 * fetch runs on the session's executor and hands its result to the main thread, which refills the
 * manager's reason list and notifies the current page. The volatile closed flag, set by cancel,
 * keeps that fetch from notifying a page after cancel.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.util.Consumer;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackApi;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder;
import com.ixtafen.feedback.internal.FeedbackStartPage;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FeedbackSession implements View.OnClickListener {
    /**
     * Page arguments keyed by layout id; showMainPage stores an Object[] of reason, showBack and
     * keyboard here, and a later call for the same layout replaces it.
     */
    public final Map<Integer, Object> pageArgs = new ArrayMap<>();
    public final FrameLayout pageParent;
    public final FeedbackDialog dialog;
    public final FeedbackStore session;
    public final boolean fullHeight;
    public final List<String> names;
    public final FeedbackCallbacks callbacks;

    /**
     * Null until the first showPage call; while a page is being replaced, adjustFinishPage still
     * sees the outgoing page here.
     */
    public FeedbackPage<?> currentPage = null;
    public boolean animated = true;
    /**
     * Written by cancel and read by loadItems on the executor thread, so it is volatile.
     */
    public volatile boolean closed;
    /** An in-app dialog is open over this one and this session waits for it. */
    public boolean locked;

    public FeedbackSession(@NonNull FeedbackDialog dialog, @NonNull String versionName, @NonNull String appId,
                    @NonNull FeedbackCallbacks callbacks, @NonNull FeedbackConfig.ResultListener resultListener,
                    @Nullable FeedbackConfig.ErrorListener errorListener, boolean fullHeight) {
        this.dialog = dialog;
        this.callbacks = callbacks;
        this.fullHeight = fullHeight;
        names = AppUtils.getLocaleTags(dialog.getContext());
        pageParent = findView(R.id.feedback_page_parent);
        FeedbackManager manager = FeedbackManager.getInstance();
        manager.init(dialog.getContext());
        manager.setListener(this);

        // 获取上次输入内容
        FeedbackRequestBuilder builder = manager.getRequest();
        boolean newBuilder = false;
        if (builder == null) {
            // 创建请求构建器对象
            builder = new FeedbackRequestBuilder(dialog.getContext(), appId, versionName, null);
            newBuilder = true;
        }
        // Stored back even when it came from the manager, so a newly made builder is kept there as
        // well.
        manager.setRequest(builder);
        session = new FeedbackStore(errorListener, resultListener, appId, builder);
        findView(R.id.feedback_close).setOnClickListener(this);

        // Only an empty cache starts a fetch: session.prepare runs first, and the submitted task's
        // handle is kept in pendingTask.
        if (manager.getReasons().isEmpty()) {
            session.prepare();
            session.pendingTask = session.executor.submit(() -> loadItems());
        }

        // Restoring needs at least four loaded reasons; a fresh builder has no earlier choice to
        // restore.
        if (newBuilder || manager.getReasons().size() < 4) {
            // Example: a cache of three reasons gives 3 < 4, which opens the start page even when
            // the builder holds a chosen type id.
            showStartPage();
            return;
        }

        // 恢复上次选择的反馈类型
        String feedbackTypeId = builder.getFeedbackTypeId();
        if (feedbackTypeId != null) {
            List<FeedbackReason> reasons = manager.getReasons();
            boolean hasFind = false;
            for (FeedbackReason it : reasons) {
                // Reasons are matched by id, and the first match wins.
                if (feedbackTypeId.equals(it.getId())) {
                    // The page argument and the input flag both come from the matched reason.
                    showMainPage(it, true, it.isInput());
                    hasFind = true;
                    break;
                }
            }
            // A saved type id that is not among the loaded reasons falls back to the start page.
            if (!hasFind) {
                showStartPage();
            }
        } else {
            showStartPage();
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // Throws NullPointerException with the message "View is null" when the dialog has no view
        // with that id; the cast is unchecked, so a wrong T fails with ClassCastException where
        // the result is used.
        return (T) Objects.requireNonNull(dialog.findViewById(id), "View is null");
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCachedPage(@LayoutRes int layoutId) {
        // Returns null for a layout with no stored arguments; for the main page the result is the
        // Object[] put there by showMainPage.
        return (T) pageArgs.get(layoutId);
    }

    public void hide() {
        dialog.hide();
    }

    public void cancel() {
        // Set before the store is cancelled, so a fetch that is still running sees it at its next
        // check.
        closed = true;
        session.cancel(animated);
    }

    private void adjustFinishPage(FeedbackFinishPage page) {
        page.getFinishButton().setOnClickListener(this);
        // fullHeight wins over both size rules; if the current page is of any other type, the
        // finish page keeps the layout params it was inflated with.
        if (fullHeight) {
            ViewGroup.LayoutParams params = page.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            page.setLayoutParams(params);
        } else if (currentPage instanceof FeedbackMainPage) {
            ViewGroup.LayoutParams params = page.getLayoutParams();
            params.height = ((FeedbackMainPage) currentPage).getHeight();
            page.setLayoutParams(params);
        } else if (currentPage instanceof FeedbackStartPage) {
            ViewGroup.LayoutParams params = page.getLayoutParams();
            // The start page height is scaled by 1.35 and truncated, e.g. 400 px becomes 540 and
            // 333 px becomes 449 (from 449.55).
            params.height = (int) (((FeedbackStartPage) currentPage).getHeight() * 1.35F);
            page.setLayoutParams(params);
        }
    }

    public final void loadItems() {
        List<FeedbackReason> items;
        try {
            // A session closed before the task starts skips the network call.
            if (closed) {
                return;
            }
            items = FeedbackApi.fetchReasons(session.client, session.appId);
            // Cleared only after a successful fetch; on IOException the stack trace is printed and
            // the handle stays set.
            session.pendingTask = null;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Checked again because cancel may have run during the network call.
        if (closed) {
            return;
        }
        // The list is passed on through session.executor.runOnMainThread instead of being written on this
        // thread.
        session.executor.runOnMainThread(() -> storeItems(items));
    }

    private void storeItems(List<FeedbackReason> items) {
        // The list is refilled before the closed check, so the update happens even after cancel.
        List<FeedbackReason> reasons = FeedbackManager.getInstance().getReasons();
        reasons.clear();
        reasons.addAll(items);
        if (closed) {
            return;
        }
        if (currentPage == null) {
            return;
        }
        // Lets the page on screen react to the new reasons; skipped when no page has been shown
        // yet.
        currentPage.onShown();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        @IdRes int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == R.id.feedback_close) {
            dismiss();
        } else if (id == R.id.feedback_finish_button) {
            onFinishClicked();
        }
    }

    public final void onFinishClicked() {
        // Clicks that arrive while another page is showing do nothing.
        if (!(this.currentPage instanceof FeedbackFinishPage)) {
            return;
        }
        FeedbackFinishPage page = (FeedbackFinishPage) this.currentPage;
        // this::dismiss is handed to the store as a callback, together with the finish button and
        // its animation view.
        session.bindFinishButton(page.getFinishButton(), page.getAnimView(), this::dismiss, false);
    }

    @SuppressWarnings("unchecked")
    public final <T extends FeedbackPage<? extends View>> void showPage(@LayoutRes int layoutId,
                                                                   @Nullable Consumer<T> arg) {
        FeedbackPage<?> oldPage = currentPage;
        // Asking for the page that is already shown returns without inflating anything or running
        // arg.
        if (oldPage != null && oldPage.getLayoutId() == layoutId) {
            return;
        }
        // Only the start page is inflated with the top flag set.
        boolean top = layoutId == R.layout.feedback_page_start;
        FeedbackPage<?> newPage = AppUtils.inflateView(dialog.getLayoutInflater(), pageParent, layoutId, top);
        if (arg != null) {
            // Runs before currentPage changes, so arg still sees the outgoing page;
            // adjustFinishPage relies on this to size the finish page.
            arg.accept((T) newPage);
        }
        currentPage = newPage;
        // oldPage is null on the first call.
        AppUtils.crossfadeViews(oldPage, newPage, pageParent);
    }

    public void showStartPage() {
        showPage(FeedbackStartPage.getLayoutRes(), null);
    }

    public void showMainPage(@NonNull FeedbackReason reason, boolean showBack, boolean keyboard) {
        int layoutId = FeedbackMainPage.getLayoutRes();
        // Stored before showPage; if the main page is already shown, the arguments are replaced
        // but the page is not inflated again.
        pageArgs.put(layoutId, new Object[]{reason, showBack, keyboard});
        showPage(layoutId, null);
    }

    public void showFinishPage() {
        // adjustFinishPage runs on the new page before it becomes current.
        showPage(FeedbackFinishPage.getLayoutRes(), this::adjustFinishPage);
    }

    /** An in-app dialog is about to open over this one. */
    public void prepare() {
        locked = true;
    }

    /** The user went on to the in-app form: this dialog steps aside until that one closes. */
    public void showInApp() {
        hide();
    }

    /** Shows the finish page and sends the request; its animation shows the answer. */
    public void submit() {
        showFinishPage();
        // This holds even when the finish page was already showing, because showPage then leaves
        // it as the current page.
        if (currentPage instanceof FeedbackFinishPage) {
            FeedbackFinishPage page = (FeedbackFinishPage) currentPage;
            session.submit(page.getFinishButton(), page.getAnimView(), null, false);
        }
    }
}
