/*
 * A sticker brush. When a stroke has exactly one point, it draws one of eight vehicle bitmaps at
 * that point, rotated by a random angle. The sticker's size is derived from the point's
 * coordinates, and the bounding box is grown to cover every possible rotation. Drawing with more
 * points than one does nothing here.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

import java.util.Random;

/**
 * 车
 */
public class Car extends BaseBrush<BaseAction> {

    private static final String TAG = "Car";

    private Bitmap[] bitmaps;

    private Paint bitmapPaint;

    private Rect srcRect;

    private Rect dstRect;

    private int size;

    private int range;

    private float pointDistance;

    public Car(Context context) {
        super(context);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);

        int[] resArrays = {
                R.drawable.ic_bicycle_1,
                R.drawable.ic_bicycle_2,
                R.drawable.ic_car_1,
                R.drawable.ic_car_2,
                R.drawable.ic_car_3,
                R.drawable.ic_car_4,
                R.drawable.ic_helicopter_1,
                R.drawable.ic_helicopter_2,
        };

        bitmaps = new Bitmap[resArrays.length];

        for (int i = 0; i < resArrays.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resArrays[i]);
        }

        // srcRect is taken from the first bitmap, and every vehicle is drawn through that
        // rectangle.
        srcRect = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        dstRect = new Rect();

        float res = mContext.getResources().getDimension(R.dimen.dimen_2dp);
        // The cast applies to res before the multiplication, so 5.5px becomes 5 × 8 = 40. A
        // dimension under 1px falls back to 16.
        range = (int) res * 8;
        if (range <= 0) {
            range = 16;
        }
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    private boolean isDrawNextPoint() {
        float dx = getPosPointFromEnd(0).getX() - lastPoint.getX();
        float dy = getPosPointFromEnd(0).getY() - lastPoint.getY();
        return dx * dx + dy * dy > pointDistance * pointDistance;
    }

    private void updateDstRect() {
        int x = (int) getPosPointFromEnd(0).getX();
        int y = (int) getPosPointFromEnd(0).getY();
        // The seed is computed in int arithmetic from the truncated coordinates; x = 10 and y = 20
        // give 1600. nextInt(range) lies in [0, range), so size, the half-side of the sticker,
        // lies in [range, 2·range).
        long seed = x * y << 3;
        try {
            size = new Random(seed).nextInt(range) + range;
        } catch (IllegalArgumentException e) {
            if (seed <= 0) {
                seed = -seed;
            }
            size = new Random(seed).nextInt(range) + range;
        }
        dstRect.set(x - size, y - size, x + size, y + size);
        // 1.414 is about √2, so the bounds cover the square's corners at any rotation angle.
        updateBoundary(x, y, size * 1.414f);
    }

    /**
     * 绘制随机旋转的车辆贴图
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        if (size() == 1) {
            updateDstRect();
            canvas.save();
            // nextInt(120) − 60 gives an angle from −60 to 59 degrees, applied about the sticker's
            // centre.
            float angle = new Random(System.currentTimeMillis() + dstRect.left * dstRect.top).nextInt(120) - 60;
            canvas.rotate(angle, (dstRect.left + dstRect.right) / 2f, (dstRect.top + dstRect.bottom) / 2f);
            canvas.drawBitmap(bitmaps[new Random(System.currentTimeMillis()+ dstRect.left * dstRect.top).nextInt(bitmaps.length)], srcRect, dstRect, bitmapPaint);
            canvas.restore();

            // Because size() is 1 here, the seed is 1 << 10 = 1024. With range 40, pointDistance
            // falls in [20, 140).
            int pointdis = range/2;
            long pointseed = size() << 10;
            int fallbackSeed = size() + 1;
            try {
                pointDistance = new Random(pointseed).nextInt(range * 3)+pointdis;
            } catch (IllegalArgumentException e) {
                pointDistance = new Random(fallbackSeed).nextInt(range * 3)+pointdis;
            }

            // lastPoint now refers to the stored point itself rather than to a copy.
            lastPoint = getPosPointFromEnd(0);
        }
    }

    @Override
    public boolean isChartlet() {
        return true;
    }
}
