/*
 * Builds a dialog around the new_or_continue layout, which shows a named image and five clickable
 * views. Every click goes to the single listener from setListener, which tells the actions apart
 * by view id, and then the dialog closes. Display it through show rather than create alone: show
 * stores the AlertDialog that onClick dismisses and applies a heavy dim behind it.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.animal.R;

/**
 * Dialog offering edit, new, save and share actions for an image.
 */
public class NewOrContinueDialog extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * Set by show. Before that it is null, so clicks still reach the listener but nothing is
     * dismissed.
     */
    public AlertDialog dialog;
    public View.OnClickListener listener;

    public NewOrContinueDialog(@NonNull Context context, String imgResId) {
        super(context);
        setupView(context, imgResId);
    }

    public final void setupView(Context context, String imageName) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.new_or_continue, null);
        ImageView imageView = inflate.findViewById(R.id.img);
        ImageLoader.getInstance().displayResized(imageName,imageView, 0, 0);
        // The mask view counts as a click like the four buttons: it reaches the listener and
        // closes the dialog as well.
        inflate.findViewById(R.id.mask).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_edit).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_new).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_save).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_share).setOnClickListener(this);
        setView(inflate);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (listener != null) {
            listener.onClick(v);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public AlertDialog show() {
        dialog = create();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Assigning flags replaces every window flag the dialog had with FLAG_DIM_BEHIND alone,
        // and dimAmount 0.9 makes the backdrop nearly opaque.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.9f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
