/*
 * Card measured as a square whose side is the smaller of the offered width and height sizes, after
 * CardView has measured its children with the original specs.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class shareCardView extends CardView {

    public shareCardView(Context context) {
        this(context, null);
    }

    public shareCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public shareCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 400 wide by 300 high offered gives a 300×300 card.
        int min = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        setMeasuredDimension(min, min);
    }
}
