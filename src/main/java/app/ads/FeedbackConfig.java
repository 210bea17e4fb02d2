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

    /** Listener of the tips dialog's submission. */
    public interface TipsListener extends ResultListener {
    }

    /** Look of the tips dialog: its padding on phones and tablets, and the debug outline. */
    public static class Settings {
        public Padding phonePadding = new Padding(0, 0, 0, 0);
        public Padding tabletPadding = new Padding(0, 0, 0, 0);
        public boolean debug;
    }

    public interface ErrorListener {
        /** A request failed with an I/O error, on the worker thread. */
        void onError(@NonNull Throwable error);
    }
}
