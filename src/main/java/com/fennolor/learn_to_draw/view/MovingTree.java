/*
 * Draws a tree bitmap that scrolls sideways by an offset set from outside, tiling a second copy so
 * the strip has no gap. setOffset stores the offset and redraws, and onDraw wraps the offset by
 * the bitmap width. The view's size is fixed to a dimension resource for width and the bitmap's
 * height.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennolor.Learn.to.draw.animal.R;

public class MovingTree extends View {

    public Bitmap treeBitmap;
    public int offset;
    public int treeWidth;

    public MovingTree(Context context) {
        this(context, null);
    }

    public MovingTree(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingTree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        treeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading_tree);
        treeWidth = getResources().getDimensionPixelSize(R.dimen.start_animator_width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offset wraps by the bitmap width. Example: width 100 and offset 250 give left 50,
        // and the second copy is drawn at 150 if the canvas is wider than 150. Java's % keeps the
        // sign, so offset -30 gives left -30 and a second copy at 70.
        int left = offset % treeBitmap.getWidth();
        canvas.drawBitmap(treeBitmap, left, 0, null);
        if (treeBitmap.getWidth() + left < canvas.getWidth()) {
            canvas.drawBitmap(treeBitmap, left + treeBitmap.getWidth(), 0, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, and the size is always the configured width by the bitmap
        // height.
        setMeasuredDimension(treeWidth, treeBitmap.getHeight());
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }
}
