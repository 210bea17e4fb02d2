package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * What the feedback dialogs share across sessions: the reasons and tips loaded once, the request
 * being written (kept as a draft until it is sent), the contact text, and the live session the
 * pages talk to.
 */
public final class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public String contactText;

    private final List<FeedbackReason> reasons = new ArrayList<>();
    private final List<FeedbackReason> tipsReasons = new ArrayList<>();
    private Context context;
    private FeedbackSession session;
    private FeedbackTipsPresenter tipsPresenter;
    private FeedbackRequestBuilder request;

    private FeedbackManager() {
    }

    @NonNull
    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /** The session of the feedback dialog now open (null once it closed). */
    public void setListener(@Nullable FeedbackSession session) {
        this.session = session;
    }

    @Nullable
    public FeedbackSession getSession() {
        return session;
    }

    /** The presenter of the tips dialog now open. */
    public void attach(@Nullable FeedbackTipsPresenter presenter) {
        this.tipsPresenter = presenter;
    }

    @Nullable
    public FeedbackTipsPresenter getTipsPresenter() {
        return tipsPresenter;
    }

    @Nullable
    public FeedbackRequestBuilder getRequest() {
        return request;
    }

    public void setRequest(@Nullable FeedbackRequestBuilder request) {
        this.request = request;
    }

    @NonNull
    public List<FeedbackReason> getReasons() {
        return reasons;
    }

    @NonNull
    public List<FeedbackReason> getTipsReasons() {
        return tipsReasons;
    }
}
