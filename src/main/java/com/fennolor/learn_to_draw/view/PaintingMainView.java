/*
 * Keeps the main painting in an off-screen bitmap that strokes and step images are composited
 * into, and shows it on screen above optional SVG outline paths. As a path listener it receives
 * the current step's path groups and index, and play-state changes. blank keeps the view empty
 * until one of those callbacks or setPainting runs. svgMode and showSvgPaths decide whether
 * outlines are drawn under the bitmap. initBuffers or setBitmap must run before any drawing
 * method, because they create the bitmap and canvas.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.fennolor.Learn.to.draw.animal.R;

import app.ads.PaintStep;
import app.ads.SvgPathData;

import java.util.List;

public class PaintingMainView extends View implements SvgView.PathListener {

    public Canvas canvas;
    public Paint paint;
    public List<SvgPathData.PathGroup> paths;
    public boolean blank = true;
    public boolean paintingReady = false;
    public Bitmap bitmap;
    public int layerCount;
    public boolean svgMode = false;
    public boolean eraserMode = false;
    public boolean showSvgPaths = false;

    public PaintingMainView(Context context) {
        super(context);
    }

    public void initBuffers(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.svg_line_color));
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.svg_lines_width));
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void markSvgLoaded() {
        showSvgPaths = false;

        // The first call only marks the painting ready, and a later call redraws once svgMode is
        // set.
        if (paintingReady && svgMode) {
            invalidate();
        } else {
            paintingReady = true;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public void drawBitmapLayer(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            return;
        }

        // Erasing happens only while paintingReady is false. Once it is ready, bm is drawn
        // normally even in eraser mode.
        if (eraserMode && !paintingReady) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(bm, 0, 0, paint);
        } else {
            canvas.drawBitmap(bm, 0, 0, null);
        }

        invalidate();
    }

    public void drawPositionedBitmap(PaintStep step) {
        if (step == null) {
            return;
        }

        if (step.getBitmap() == null || step.getBitmap().isRecycled()) {
            return;
        }

        // The step's bitmap is drawn at its own left and top offsets, not at the origin.
        canvas.drawBitmap(step.getBitmap(), step.getLeft(), step.getTop(), null);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (blank) {
            return;
        }

        // SVG guide lines up to the current step, drawn beneath the painting
        if (!svgMode || showSvgPaths) {
            if (paths != null && paths.size() > 0) {
                // layerCount + 1 groups are drawn, from index 0 up to the current step. For
                // example, layerCount 2 draws groups 0, 1 and 2, so paths must hold at least that
                // many entries.
                for (int i = 0; i < layerCount + 1; i++) {
                    SvgPathData.PathGroup shape = paths.get(i);
                    for (int j = 0; j < shape.getPathCount(); j++) {
                        canvas.drawPath(shape.getPath(j).path, paint);
                    }
                }
            }
        }

        // The painting is drawn after the outlines, so painted pixels cover them.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // Once svgMode is set, outlines show only while playing is true.
        showSvgPaths = playing;
        blank = false;
        svgMode = true;
        invalidate();
    }

    @Override
    public void onStepChanged(List<SvgPathData.PathGroup> paths, int layerCount) {
        blank = false;
        this.paths = paths;
        this.layerCount = layerCount;
        invalidate();
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            // Once the bitmap is recycled, setBitmap or initBuffers must run before the next draw.
            bitmap = null;
        }
    }

    public void clearReady() {
        paintingReady = false;
    }

    public void setBitmap(Bitmap bm) {
        bitmap = bm;
        // Canvas requires a mutable bitmap and throws for an immutable one.
        canvas = new Canvas(bitmap);
    }

    public void setEraserMode(boolean on) {
        eraserMode = on;
    }

    public void setPainting(String path) {
        blank = false;
        paintingReady = true;
        svgMode = true;
        // The buffer is cleared even when path is null or decoding fails, which leaves an empty
        // painting.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (path != null) {
            Bitmap paintingBitmap = BitmapFactory.decodeFile(path);
            if (paintingBitmap != null && bitmap != null) {
                Rect src = new Rect(0, 0, paintingBitmap.getWidth(), paintingBitmap.getHeight());
                // The saved image is stretched to the buffer size, whatever its aspect ratio.
                Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());

                Paint imagePaint = new Paint();
                imagePaint.setAntiAlias(true);
                imagePaint.setStrokeJoin(Paint.Join.ROUND);
                imagePaint.setStrokeCap(Paint.Cap.ROUND);
                // This draw filter stays on the buffer canvas for all later draws into it.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.drawBitmap(paintingBitmap, src, dst, imagePaint);
            }
        }

        // invalidate is queued on the view's message queue rather than called directly, so it runs
        // on the UI thread after the current work.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
