/*
 * Card that always measures itself as a square whose side is the width offered by its parent,
 * ignoring the height the parent proposed.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class SvgItemCardView extends CardView {

    public SvgItemCardView(Context context) {
        this(context, null);
    }

    public SvgItemCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against an exact height equal to the width, so a 300 px wide slot
        // yields a 300×300 card.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(width, width);
    }
}
