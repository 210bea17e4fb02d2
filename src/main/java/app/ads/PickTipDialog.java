/*
 * Builds a small dialog in code: a colour swatch beside the tip text, padded on every side and
 * closed by a tap outside. A tap on the content dismisses the dialog first and then calls the pick
 * listener, if one is set. After construction, setColor changes the swatch colour and setOffset
 * moves the window sideways.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolor.Learn.to.draw.animal.R;

/**
 * The one-time tip over the palette: tapping the chosen swatch again opens the colour picker.
 * The tip shows the swatch colour; tapping it opens the picker at once.
 */
public class PickTipDialog extends Dialog {
    private final View swatch;
    private OnPickClickListener listener;

    public PickTipDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes in dp become pixels through the display density. At density 2.0, for example, the
        // padding is 24 px and the swatch is 64 by 64 px.
        int pad = (int) (12 * density);
        content.setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        content.addView(swatch, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
        TextView text = new TextView(context);
        text.setText(R.string.pick_tip);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPickClick();
                }
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(content);
    }

    /** Moves the tip sideways by the palette's scroll offset, towards the swatch. */
    public void setOffset(int offset) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.START;
            // The window is anchored at the bottom start corner, and negative offsets are clamped,
            // so an offset of -30 leaves the tip at x 0.
            params.x = Math.max(0, offset);
            window.setAttributes(params);
        }
    }

    public void setColor(int color) {
        swatch.setBackgroundColor(color);
    }

    public void setOnPickClickListener(OnPickClickListener listener) {
        this.listener = listener;
    }

    public interface OnPickClickListener {
        void onPickClick();
    }
}
