package app.ads;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackApi;
import com.ixtafen.feedback.internal.FeedbackHttp;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The working state of one feedback dialog: the request being written, the screenshots decoded so
 * far, the worker that loads and sends, and the sending itself.
 */
public final class FeedbackStore {
    /** How long the result animation stays before the dialog goes away. */
    public static final int RESULT_DELAY_MS = 1500;

    public final FeedbackHttp client = new FeedbackHttp();
    @NonNull
    public final String appId;
    @NonNull
    public final FeedbackRequestBuilder request;
    public final Map<String, Bitmap> bitmapCache = AppUtils.createLruCache(8);
    @Nullable
    public final FeedbackConfig.ErrorListener errorListener;
    @Nullable
    public final FeedbackConfig.ResultListener resultListener;
    public FeedbackExecutor executor = new FeedbackExecutor();
    public volatile Future<?> pendingTask;
    /** The user went on to the in-app form last time; the in-app dialog opens on it again. */
    public boolean allowDetails;
    public boolean submitting;

    public FeedbackStore(@Nullable FeedbackConfig.ErrorListener errorListener,
                         @Nullable FeedbackConfig.ResultListener resultListener,
                         @NonNull String appId, @NonNull FeedbackRequestBuilder request) {
        this.errorListener = errorListener;
        this.resultListener = resultListener;
        this.appId = appId;
        this.request = request;
    }

    /** The store of the tips dialog: its listener hears the result. */
    public FeedbackStore(@Nullable FeedbackConfig.TipsListener tipsListener, @NonNull FeedbackConfig.Settings settings,
                         @NonNull String appId, @NonNull FeedbackRequestBuilder request) {
        this(null, tipsListener, appId, request);
    }

    /** Readies the worker before a load; a store cancelled earlier gets a fresh one. */
    public void prepare() {
        if (executor.executor.isShutdown()) {
            executor = new FeedbackExecutor();
        }
    }

    public void saveDraft(boolean inAppFeedback) {
        allowDetails = inAppFeedback;
    }

    /**
     * Sends the request: the button is disabled and the animation turns while the token and the
     * form are posted; then it shows success or failure, the result listener hears it and, after
     * the animation, onDone runs. A sent request is no longer kept as the draft.
     */
    public void submit(@NonNull View button, @NonNull FeedbackAnimView anim, @Nullable Runnable onDone,
                       boolean attachDetails) {
        if (submitting) {
            return;
        }
        submitting = true;
        prepare();
        button.setEnabled(false);
        anim.setVisibility(View.VISIBLE);
        anim.showLoading();
        executor.execute(() -> {
            boolean success;
            try {
                success = FeedbackApi.submitFeedback(client, request, attachDetails, request.contact);
            } catch (IOException e) {
                e.printStackTrace();
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                success = false;
            }
            final boolean result = success;
            executor.runOnMainThread(() -> onSubmitted(button, anim, onDone, result));
        });
    }

    private void onSubmitted(View button, FeedbackAnimView anim, @Nullable Runnable onDone, boolean success) {
        submitting = false;
        button.setEnabled(true);
        if (success) {
            anim.showSuccess();
            FeedbackManager manager = FeedbackManager.getInstance();
            if (manager.getRequest() == request) {
                manager.setRequest(null);
            }
        } else {
            anim.showFailure();
        }
        if (resultListener != null) {
            resultListener.onResult(success);
        }
        if (onDone != null) {
            executor.executeDelayed(RESULT_DELAY_MS, onDone);
        }
    }

    /** The finish button: closes through onDone once no submission is under way. */
    public void bindFinishButton(@NonNull View button, @NonNull FeedbackAnimView anim, @NonNull Runnable onDone,
                                 boolean waitForAnimation) {
        if (submitting) {
            return;
        }
        if (waitForAnimation) {
            executor.executeDelayed(RESULT_DELAY_MS, onDone);
        } else {
            onDone.run();
        }
    }

    /** Stops the loading still running and the worker. */
    public void cancel(boolean mayInterrupt) {
        Future<?> task = pendingTask;
        if (task != null) {
            task.cancel(mayInterrupt);
            pendingTask = null;
        }
        executor.shutdown2();
    }
}
