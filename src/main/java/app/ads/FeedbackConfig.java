package app.ads;

import androidx.annotation.NonNull;

/**
 * Listeners of a feedback submission.
 */
public final class FeedbackConfig {
    private FeedbackConfig() {
    }

    public interface ResultListener {
        /** The server's answer to a submission, on the main thread. */
        void onResult(boolean success);
    }

    public interface ErrorListener {
        /** A request failed with an I/O error, on the worker thread. */
        void onError(@NonNull Throwable error);
    }
}
