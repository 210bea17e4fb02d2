/*
 * Overlay view that shows an off-screen bitmap which callers draw into through getCanvas.
 * createBuffers must run before clearCanvas or any drawing through the canvas. onDraw copies the
 * bitmap to the screen, and while updateWithoutStop is true it requests another frame each time,
 * redrawing continuously. Both path-listener callbacks are empty.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import app.ads.SvgPathData;

import java.util.List;

public class PaintingTopView extends View implements SvgView.PathListener {

    public Bitmap bitmap;
    public Canvas canvas;
    public boolean updateWithoutStop;
    public Paint strokePaint;
    public Paint clearPaint;

    public PaintingTopView(Context context) {
        super(context);

        initPaints();
    }

    /**
     * The field keeps the recycled bitmap, which onDraw skips, so createBuffers must
     * run again before drawing.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public final void initPaints() {
        updateWithoutStop = false;

        clearPaint = new Paint();
        // DST_IN keeps the existing pixels only where the drawn source is opaque.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(10);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void createBuffers(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // Every bitmap later drawn into this buffer gets anti-aliasing and bitmap filtering.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Nothing is drawn until createBuffers has run, or after recycleBitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        canvas.drawBitmap(bitmap, 0, 0, null);

        if (updateWithoutStop) {
            // Calling invalidate inside onDraw schedules the next frame, which repeats until the
            // flag is turned off.
            invalidate();
        }
    }

    public void setUpdateWithoutStop(boolean need) {
        updateWithoutStop = need;

        // Turning the flag on needs one invalidate to start the loop that onDraw keeps going.
        if (updateWithoutStop) {
            invalidate();
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {

    }

    @Override
    public void onStepChanged(List<SvgPathData.PathGroup> paths, int layerCount) {

    }
}
