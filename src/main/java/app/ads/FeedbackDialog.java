/*
 * Runs in one of two modes, chosen by the constructor. The three-argument form builds its own
 * FeedbackSession in onCreate. On dismiss it cancels that session unless it closed, and clears the
 * manager's session if that is still this one. The session form shares the session of the dialog
 * underneath and drives it through a FeedbackActionHandler; on dismiss it saves the draft and then
 * either ends or unlocks that session. In both modes, pick serves image requests by adding a
 * headless PickFragment to the host activity and starting a content picker from it.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackActionHandler;

/**
 * The feedback dialog. Opened by {@link #show(Activity, String, String)} it hosts a
 * {@link FeedbackSession} (start, main and finish pages); opened over it by a page for an in-app
 * purchase reason it is the in-app form of {@link FeedbackActionHandler}.
 */
public class FeedbackDialog extends AppCompatDialog implements FeedbackCallbacks {
    private static final String TAG = "FeedbackDialog";

    @Nullable
    private final String versionName;
    @Nullable
    private final String appId;
    /** The session of the dialog underneath, for the in-app form; this dialog's own otherwise. */
    @Nullable
    public FeedbackSession session;
    /**
     * Fixed by the chosen constructor; onCreate reads it to pick the layout and the dismiss
     * wiring.
     */
    private final boolean inAppForm;
    private final boolean allowDetails;
    @Nullable
    public FeedbackActionHandler actionHandler;

    public FeedbackDialog(@NonNull Context context, @Nullable String versionName, @Nullable String appId) {
        super(context, R.style.FeedbackDialogTheme);
        this.versionName = versionName;
        this.appId = appId;
        this.inAppForm = false;
        this.allowDetails = false;
    }

    /**
     * The session must be the live one of the dialog underneath, since dismissing this dialog may
     * dismiss or unlock it.
     */
    public FeedbackDialog(@NonNull Context context, @NonNull FeedbackSession session, boolean allowDetails) {
        super(context, R.style.FeedbackDialogTheme);
        this.versionName = null;
        this.appId = null;
        this.session = session;
        this.inAppForm = true;
        this.allowDetails = allowDetails;
    }

    public static void show(Activity activity, String versionName, String appId) {
        new FeedbackDialog(activity, versionName, appId).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (inAppForm) {
            setContentView(R.layout.feedback_dialog_in_app);
            FeedbackSession pageState = session;
            FeedbackActionHandler handler = new FeedbackActionHandler(this, pageState);
            actionHandler = handler;
            setOnDismissListener(d -> {
                handler.saveDraft();
                // Closed, or gone on to the in-app form: the dialog underneath ends as well;
                // otherwise (back pressed on the hint) it is shown again.
                if (pageState.closed || !pageState.locked) {
                    pageState.dismiss();
                } else {
                    pageState.locked = false;
                }
            });
            // Clicks the continue button programmatically right after the layout is set, so its
            // handler runs before the user touches the form.
            if (allowDetails) {
                findViewById(R.id.feedback_continue).performClick();
            }
        } else {
            setContentView(R.layout.feedback_dialog);
            // Results and I/O errors of this session go only to the log under TAG.
            FeedbackSession own = new FeedbackSession(this, versionName, appId, this,
                    success -> Log.i(TAG, "feedback sent: " + success),
                    error -> Log.w(TAG, "feedback request failed", error), false);
            session = own;
            setOnDismissListener(d -> {
                // A session that finished normally is left as is; any other dismissal cancels it.
                if (!own.closed) {
                    own.cancel();
                }
                FeedbackManager manager = FeedbackManager.getInstance();
                // Cleared only if the manager still points at this session, so another dialog's
                // session is not dropped.
                if (manager.getSession() == own) {
                    manager.setListener(null);
                }
            });
        }
    }

    @Override
    public void pick(@NonNull Consumer<Uri> onPicked, @NonNull Runnable onDenied) {
        // Only a FragmentActivity can host PickFragment; any other context gets onDenied at once.
        Activity activity = findActivity(getContext());
        if (!(activity instanceof FragmentActivity)) {
            onDenied.run();
            return;
        }
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        PickFragment fragment = new PickFragment();
        fragment.onPicked = onPicked;
        // commitNow attaches the fragment synchronously, since startActivityForResult on an
        // unattached fragment throws IllegalStateException.
        fragments.beginTransaction().add(fragment, PickFragment.TAG).commitNow();
        try {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), PickFragment.REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // When no app handles the picker intent, the fragment is dropped and the caller is
            // told the pick was denied.
            fragments.beginTransaction().remove(fragment).commitAllowingStateLoss();
            onDenied.run();
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around the activity, until
        // an Activity is found; a non-wrapper context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Receives the picked image for the dialog, which cannot start an activity for a result. */
    public static final class PickFragment extends Fragment {
        static final String TAG = "feedback_pick";
        static final int REQUEST_PICK = 0x4fb;
        @Nullable
        Consumer<Uri> onPicked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes are ignored and leave the fragment attached.
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Consumer<Uri> callback = onPicked;
            // Cleared before use so the callback runs at most once, and the fragment removes
            // itself whatever the result.
            onPicked = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A cancelled pick or an empty result calls neither onPicked nor onDenied.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && callback != null) {
                callback.accept(data.getData());
            }
        }
    }
}
