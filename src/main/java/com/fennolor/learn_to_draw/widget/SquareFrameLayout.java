/*
 * Makes its measured size square by passing one dimension's spec for both width and height.
 * Attributes choose width or height, and autoSquare picks the smaller side on each pass.
 */
package com.fennolor.learn_to_draw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fennolor.learn_to_draw.R;

public class SquareFrameLayout extends FrameLayout {
	public boolean squareUsesHeight;
	public boolean autoSquare;

	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SquareFrameLayout, 0, 0);
		try {
			// Indices follow the styleable array order: 1 chooses height, 0 turns on the automatic
			// choice; both default to false.
			squareUsesHeight = a.getBoolean(1, false);
			autoSquare = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (autoSquare) {
			// Uses the smaller side on each pass and overwrites the attribute value, e.g. 1080
			// wide by 720 high takes the height spec and measures against 720 for both.
			squareUsesHeight = widthSize > heightSize;
		}

		boolean useHeight = squareUsesHeight;
		int size = useHeight ? heightMeasureSpec : widthMeasureSpec;
		super.onMeasure(size, size);
	}
}
