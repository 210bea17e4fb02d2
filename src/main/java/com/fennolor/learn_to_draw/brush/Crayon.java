/*
 * A crayon brush. Each stamp is a small texture bitmap at 0.3 of its size, spaced one dp apart,
 * nudged by a small coordinate-seeded offset and spun by a random angle, which makes the stroke
 * look grainy.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Canvas;

import com.fennolor.Learn.to.draw.animal.R;

import java.util.Random;

/**
 * 蜡笔
 */
public class Crayon extends BaseImgBrush {

    public Crayon(Context context) {
        super(context);
    }

    @Override
    public int getDrawableId() {
        return R.drawable.labi;
    }

    @Override
    public float getScale() {
        return 0.3f;
    }

    @Override
    public float getPointDistance() {
        return dimen_1dp;
    }

    @Override
    public void drawLinePoint(Canvas canvas, float x, float y, float scale) {
        float radius = this.radius * getScale() * scale;

        // The jitter is 0.7dp rounded to the nearest pixel, at least 1: for example, 3px per dp
        // gives 2.6, which rounds to 3. The offsets then fall in [−jitter, jitter).
        int jitter = (int) (0.7f * dimen_1dp + 0.5f);

        if (jitter <= 0) {
            jitter = 1;
        }

        // The offsets are seeded from the truncated coordinates, so the same x or y always gives
        // the same shift. Only the rotation below is unseeded.
        Random random = new Random((int) x << 10);
        int offset_x = random.nextInt(jitter * 2);

        Random random_y = new Random((int) y << 10);
        int offset_y = random_y.nextInt(jitter * 2);

        // 在原点附近随机偏移绘制位置
        float drawX = x + offset_x - jitter;
        float drawY = y + offset_y - jitter;

        canvas.save();
        canvas.rotate(new Random().nextInt(360), x, y);

        dstRect.set((int) (drawX - radius), (int) (drawY - radius),
                (int) (drawX + radius), (int) (drawY + radius));
        canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        canvas.restore();
        // The bounds are padded by the jitter so that shifted stamps stay inside them.
        updateBoundary(x, y, (int) (jitter + radius));
    }
}
