/*
 * Shows a tips dialog whose padding, width and height onCreate computes from the Settings in
 * config, depending on whether the device counts as a tablet and whether it is in landscape.
 * onCreate also builds the FeedbackTipsPresenter from the public fields, so tracker, config,
 * feedbackTag, sourceTag and callback must be set before the dialog is created; onDismiss cancels
 * that presenter.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtafen.android.feedback.R;

/**
 * Feedback Tips Dialog
 */
public class FeedbackTipsDialog extends Dialog implements DialogInterface.OnDismissListener {

    public FeedbackCallback tracker;
    public FeedbackConfig.Settings config;
    public String feedbackTag;
    public String sourceTag;
    public FeedbackConfig.TipsListener callback;
    public FeedbackTipsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_tips_dialog);
        Window window = getWindow();
        if (window == null) {
            // Without a window no layout is applied and no presenter is created.
            return;
        }
        // Padding
        boolean isTablet = AppUtils.isTablet(getContext());
        // Tablets take tabletPadding and phones take phonePadding; the same Padding feeds both the
        // pixel padding here and the width sums below.
        Padding padding = isTablet ? config.tabletPadding : config.phonePadding;
        ViewGroup rootView = findViewById(R.id.feedback_root_layout);
        rootView.setPadding(
                AppUtils.dpToPx(getContext(), padding.left),
                AppUtils.dpToPx(getContext(), padding.top),
                AppUtils.dpToPx(getContext(), padding.right),
                AppUtils.dpToPx(getContext(), padding.bottom));
        // Size
        int width;
        // Width in dp is the padding plus a content width, then capped: on a tablet with 16 dp on
        // each side, 16 + 350 + 16 = 382 is capped to 380; on a phone with 8 dp on each side, 8 +
        // 290 + 8 = 306 stays under the 320 cap.
        if (isTablet) {
            width = Math.min(380, (int) (padding.left + 350f + padding.right));
        } else {
            width = Math.min(320, (int) (padding.left + 290f + padding.right));
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Compatibility in landscape mode
        if (getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape replaces the width chosen above with a 400 dp base capped at 420, and
            // limits height to 420 dp only when the window is taller than that; otherwise height
            // stays WRAP_CONTENT.
            width = Math.min(420, (int) (padding.left + 400f + padding.right));
            int screenHeight = AppUtils.getWindowHeight(window);
            int maxHeight = AppUtils.dpToPx(getContext(), 420f);
            if (screenHeight > maxHeight) {
                height = maxHeight;
            }
        }
        // Presenter
        presenter = new FeedbackTipsPresenter(this, feedbackTag, sourceTag, tracker, config, callback);
        // Layout and background
        window.setLayout(AppUtils.dpToPx(getContext(), width), height);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setBackgroundDrawable(null);
        } else {
            // Below API 21 a transparent ColorDrawable is set instead of a null background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Debug
        if (config.debug) {
            // Only in debug mode does the debug view get a border and become visible.
            View debugView = findViewById(R.id.feedback_debug_view);
            debugView.setBackgroundResource(R.drawable.feedabck_debug_border);
            debugView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.cancel();
    }

    protected FeedbackTipsDialog() {
        super(null);
    }
}
