/*
 * Each draw stamps one star, and only while the action holds exactly one point: a generator seeded
 * from the clock and the point picks size, angle and one of three bitmaps, then the point becomes
 * lastPoint.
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
 * 星星: stamp brush that draws one of the star bitmaps, randomly rotated and sized, at the single
 * point of an action, on the chartlet layer.
 */
public class Star extends BaseBrush<BaseAction> {
    private Paint bitmapPaint;
    private Bitmap[] bitmaps;
    private Rect srcRect, dstRect;

    private int size, range;

    public Star(Context context) {
        super(context);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        int[] bitmapIds = {R.drawable.ic_star_1, R.drawable.ic_star_2, R.drawable.ic_star_3};
        bitmaps = new Bitmap[bitmapIds.length];
        for (int i = 0; i < bitmapIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i]);
        }
        srcRect = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        dstRect = new Rect();

        // The cast applies before the multiply: a 2dp dimension of 6 px gives 48. A dimension
        // under 1 px truncates to 0, and the fallback 16 keeps nextInt's bound positive.
        range = (int) mContext.getResources().getDimension(R.dimen.dimen_2dp) * 8;
        if (range <= 0) {
            range = 16;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (size() != 1) {
            return;
        }
        int x = (int) getPosPointFromEnd(0).getX();
        int y = (int) getPosPointFromEnd(0).getY();
        Random random = new Random(System.currentTimeMillis() + x * y);
        // Half the side, from range to 2*range-1; with range 48 the square stamp is 96 to 190 px
        // wide.
        size = random.nextInt(range) + range;
        dstRect.set(x - size, y - size, x + size, y + size);
        // 1.414 times the half side is the half diagonal, so the boundary covers the stamp at any
        // rotation.
        updateBoundary(x, y, size * 1.414f);
        canvas.save();
        canvas.rotate(random.nextInt(72), x, y);
        canvas.drawBitmap(bitmaps[random.nextInt(bitmaps.length)], srcRect, dstRect, bitmapPaint);
        canvas.restore();
        lastPoint = getPosPointFromEnd(0);
    }

    @Override
    public boolean isChartlet() {
        return true;
    }
}
