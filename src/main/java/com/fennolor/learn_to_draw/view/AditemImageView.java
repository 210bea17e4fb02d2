/*
 * An image view that is always measured square, using the width from the parent's measure spec for
 * both sides.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AditemImageView extends AppCompatImageView {

    public AditemImageView(Context context) {
        this(context, null);
    }

    public AditemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AditemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so the usual measurement happens, then its height is
        // overridden. A 200px width gives 200 by 200.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }
}
