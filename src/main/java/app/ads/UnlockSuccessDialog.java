/*
 * Builds a dialog around the unlock_success_dialog layout with one image and one button.
 * setImageUrl loads the image into the view found during construction. A button click dismisses
 * the dialog and then calls the PlayListener. Display it through show rather than create alone,
 * because show stores the AlertDialog that onClick dismisses and applies a heavy dim behind it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.animal.R;

public class UnlockSuccessDialog extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * Found in setupView during construction, so setImageUrl can be called any time after the
     * constructor.
     */
    public ImageView imageView;
    public String imageUrl;
    public AlertDialog dialog;
    public PlayListener listener;

    public UnlockSuccessDialog(@NonNull Context context) {
        super(context);
        setupView(context);
    }

    public final void setupView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.unlock_success_dialog, null);
        imageView = inflate.findViewById(R.id.purchase_img);
        inflate.findViewById(R.id.purchase_img_button).setOnClickListener(this);
        setView(inflate);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // Requests the image at the dimen_100dp size in pixels for both width and height.
        ImageLoader.getInstance().displayWithSize(imageUrl, imageView, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_100dp), getContext().getResources().getDimensionPixelSize(R.dimen.dimen_100dp), 0, Color.BLACK);
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before onPlay runs, the opposite order to NewOrContinueDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onPlay();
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

    public interface PlayListener {
        void onPlay();
    }
}
