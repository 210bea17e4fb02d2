/*
 * The whole dialog is built in code: a vertical layout holds the picker above an OK button. The
 * caller seeds the picker with setColor and sets a listener. On OK, the picker's current colour
 * goes to that listener, if one is set, and the dialog closes.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennolor.learn_to_draw.widget.ColorPicker;

/**
 * The colour picker (ColorPicker) in a dialog: opens on a colour, and OK hands the picked colour
 * to the listener.
 */
public class ColorPickerDialog extends Dialog {
    private final ColorPicker picker;
    private OnColorPickedListener listener;

    public ColorPickerDialog(Context context) {
        super(context);
        picker = new ColorPicker(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK still closes the dialog. The listener is read at click
                // time, so it can be set any time after construction.
                if (listener != null) {
                    listener.onColorPicked(picker.getColor());
                }
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(picker);
        content.addView(ok);
        setContentView(content);
    }

    public void setColor(int color) {
        picker.setPrevColor(color);
    }

    public void setListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }
}
