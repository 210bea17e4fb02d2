/*
 * A swatch drawn by layering three drawable resources into an offscreen result bitmap: a bottom
 * layer, a middle layer tinted with the chosen colour, and a top layer. The view is sized to that
 * bitmap and onDraw just copies it to the screen, so setColor does all the compositing and then
 * invalidates.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.fennolor.Learn.to.draw.animal.R;

public class ColorView extends View {

    public Bitmap resultBitmap;
    public Bitmap bottomBitmap;
    public Bitmap colorBitmap;
    public Bitmap topBitmap;
    public Canvas resultCanvas;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    public Canvas colorCanvas;

    public final void loadBitmaps() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_bottom);
        // The result bitmap takes the bottom image's size; until setColor runs, it shows only the
        // bottom layer.
        resultBitmap = Bitmap.createBitmap(bottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(bottomBitmap, 0, 0, null);
        Bitmap colorCB = BitmapFactory.decodeResource(getResources(), R.drawable.color_color);
        // The middle layer is copied into a mutable ARGB_8888 bitmap so setColor can paint over it
        // in place.
        colorBitmap = Bitmap.createBitmap(colorCB.getWidth(), colorCB.getHeight(), Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colorBitmap);
        colorCanvas.drawBitmap(colorCB, 0, 0, null);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the bitmap alone and ignores the parent's measure spec.
        setMeasuredDimension(resultBitmap.getWidth(), resultBitmap.getHeight());
    }

    public void setColor(int color) {
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(bottomBitmap, 0, 0, null);
        // SRC_IN with a solid colour keeps the layer's own alpha and replaces its colour, so the
        // tint follows the layer's shape.
        colorCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        resultCanvas.drawBitmap(colorBitmap, 0, 0, null);
        resultCanvas.drawBitmap(topBitmap, 0, 0, null);
        invalidate();
    }
}
