/*
 * Holds one bitmap and draws it unscaled at the view's top-left corner. One setPainting overload
 * decodes an image file and stretches it into a new ARGB_8888 bitmap of the size given to setSize,
 * so setSize must come first; the other overload stores a caller's bitmap as-is. Both overloads
 * queue invalidate() through post, so the redraw runs on the view's message queue.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

public class PaintingTrackView extends View {
    public Bitmap bitmap;
    public int width;
    public int height;

    public PaintingTrackView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void releaseBitmap() {
        // After recycling, the field is cleared so onDraw draws nothing until a new bitmap is set.
        if(null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(null != bitmap) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPainting(String bitmapPath) {
        Bitmap painting = BitmapFactory.decodeFile(bitmapPath);
        // When decoding fails, the else branch still replaces the current bitmap with a blank,
        // transparent one of the configured size.
        if(null != painting) {
            // Scale the decoded painting onto a bitmap of the configured size
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Source and destination each cover a whole bitmap, so aspect ratio is not kept: a
            // 400x300 file drawn into 800x800 is stretched 2x horizontally and about 2.67x
            // vertically.
            Rect src = new Rect(0, 0, painting.getWidth(), painting.getHeight());
            Rect des = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            Canvas canvas = new Canvas(bitmap);
            // The draw filter adds anti-aliasing and bitmap filtering to every draw on this
            // canvas, which smooths the stretched pixels.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(painting, src, des, paint);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        post(new Runnable() {

            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void setPainting(Bitmap painting) {
        // The bitmap is stored without scaling or copying, so a later releaseBitmap recycles the
        // caller's own bitmap.
        this.bitmap = painting;
        post(new Runnable() {

            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
