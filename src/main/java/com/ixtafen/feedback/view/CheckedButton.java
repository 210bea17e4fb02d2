/*
 * A button that keeps its own checked flag: setChecked stores it, rebuilds the drawable state so
 * onCreateDrawableState can add the platform checked state for background selectors, and switches
 * the text between opaque white and the text colors captured when the button was built.
 */
package com.ixtafen.feedback.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class CheckedButton  extends AppCompatButton {
    public static final int[] CHECKED_STATE = {
            android.R.attr.state_checked
    };

    /**
     * Set from getTextColors in each constructor and restored on uncheck, so text colors applied
     * afterwards are not kept here.
     */
    public ColorStateList uncheckedTextColor;
    public boolean checked = false;

    public CheckedButton(@NonNull Context context) {
        super(context);
        uncheckedTextColor = getTextColors();
    }

    public CheckedButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        uncheckedTextColor = getTextColors();
    }

    public CheckedButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uncheckedTextColor = getTextColors();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes the single checked entry
        // into the array returned here.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        // The field is assigned first because refreshDrawableState calls onCreateDrawableState,
        // which reads it.
        refreshDrawableState();
        if (checked) {
            setTextColor(0xFFFFFFFF);
        } else {
            setTextColor(uncheckedTextColor);
        }
    }
}
