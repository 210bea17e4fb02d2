/*
 * Holds a layer bitmap that callers draw bitmaps into and that onDraw copies to the screen. It
 * also keeps a separate history bitmap where finished work is stamped. setSize must run first,
 * because it creates the layer canvas and the width and height used for the history bitmap. The
 * history is filled by cache evictions and by loading a saved painting. clearLayer resets the
 * layer to exactly that history.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import app.ads.PaintStep;

public class PaintingChartletView extends View {

    public Canvas paintCanvas;
    public Bitmap paintBitmap;
    public int viewWidth;
    public int viewHeight;
    public boolean eraserMode = false;

    public Canvas historyCanvas;
    public Bitmap historyBitmap;

    public PaintingChartletView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBitmap);
    }

    public void clearLayer() {
        // The layer is wiped and then the history is drawn back in, so it returns to the last
        // stamped state.
        paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (historyBitmap != null) {
            paintCanvas.drawBitmap(historyBitmap, 0, 0, null);
        }
    }

    public void drawLayer(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            return;
        }

        if (eraserMode) {
            Paint eraserPaint = new Paint();
            // DST_OUT removes layer pixels where bm is opaque, in proportion to bm's alpha,
            // instead of painting bm.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paintCanvas.drawBitmap(bm, 0, 0, eraserPaint);
        } else {
            paintCanvas.drawBitmap(bm, 0, 0, null);
        }

        invalidate();
    }

    public Bitmap getBitmap() {
        return paintBitmap;
    }

    public Canvas getCanvas() {
        return paintCanvas;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paintBitmap != null) {
            canvas.drawBitmap(paintBitmap, 0, 0, null);
        }
    }

    public void onLruCacheEntryRemoved(PaintStep paintStep) {
        if (historyCanvas == null) {
            // The history buffer is created lazily at the size given to setSize.
            historyBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            historyCanvas = new Canvas(historyBitmap);
        }
        // Each evicted step is stamped at its own offset, so its pixels stay in the history after
        // the cache drops it.
        historyCanvas.drawBitmap(paintStep.getBitmap(), paintStep.getLeft(), paintStep.getTop(), null);
    }

    public void setEraserMode(boolean on) {
        eraserMode = on;
    }

    public void setPainting(String path) {
        Bitmap history = BitmapFactory.decodeFile(path);

        if (historyCanvas == null) {
            historyBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            historyCanvas = new Canvas(historyBitmap);
        }

        // A file that cannot be decoded leaves both bitmaps unchanged. The history buffer is still
        // created.
        if (history != null && !history.isRecycled()) {
            historyCanvas.drawBitmap(history, 0, 0, null);

            if (paintBitmap != null && !paintBitmap.isRecycled()) {
                // The loaded image also goes straight onto the live layer, so it appears without
                // calling clearLayer. Unlike drawLayer, no invalidate is requested here.
                paintCanvas.drawBitmap(history, 0, 0, null);
            }
        }
    }
}
