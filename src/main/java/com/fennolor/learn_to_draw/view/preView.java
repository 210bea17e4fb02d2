/*
 * Image view that paints a frame of the primary colour over its image, with the frame's inner
 * bottom-right corner rounded off by a small corner bitmap.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennolor.Learn.to.draw.animal.R;

public class preView extends androidx.appcompat.widget.AppCompatImageView {
    public Paint paint;
    public Bitmap maskBitmap;
    public Rect bounds;
    public int strokeWidth;

    public preView(Context context) {
        this(context, null);
    }

    public preView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public preView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dimen_1dp);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_primary));

        // Corner bitmap 2s wide, s being dimen_1dp in pixels: filled with the primary colour, then
        // a quarter circle of radius s around its top-left is cleared, leaving colour only beyond
        // that arc.
        maskBitmap = Bitmap.createBitmap(strokeWidth * 2, strokeWidth * 2, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawColor(getResources().getColor(R.color.color_primary));

        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(0, 0, strokeWidth, paint);
        // The shared paint becomes a plain stroke of width 2s for the frame; the CLEAR mode is
        // removed first, otherwise the frame would erase pixels.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setXfermode(null);

        bounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on the view's edges, so s pixels of frame fall inside; the corner
        // bitmap then fills the bottom-right 2s square.
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(bounds, paint);

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, canvas.getWidth() - (maskBitmap.getWidth()), canvas.getHeight() - (maskBitmap.getHeight()), null);
        }
    }
}
