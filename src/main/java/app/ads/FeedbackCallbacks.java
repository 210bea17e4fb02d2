package app.ads;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

/**
 * What the feedback pages ask of the window that hosts them: picking a picture.
 */
public interface FeedbackCallbacks {
    /** Lets the user pick an image; onPicked gets its uri, onDenied runs when no picker can open. */
    void pick(@NonNull Consumer<Uri> onPicked, @NonNull Runnable onDenied);
}
