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

        // Jitter of about 0.7 dp, rounded and at least 1 px, so nextInt gets a positive bound.
        int xd = (int) (0.7f * dimen_1dp + 0.5f);

        if (xd <= 0) {
            xd = 1;
        }

        // Seeds come from the truncated coordinates, so the offset can be repeated for the same
        // pixel; only the rotation below changes on each call.
        Random random = new Random((int) x << 10);
        int random_x = random.nextInt(xd * 2);

        Random random_y = new Random((int) y << 10);
        int random_xd = random_y.nextInt(xd * 2);

        // 在原点附近随机偏移绘制位置
        float drawX = x + random_x - xd;
        float drawY = y + random_xd - xd;

        canvas.save();
        Random random_rotate = new Random();
        float rotate_centx = x;
        float rotate_centy = y;
        int rotate = random_rotate.nextInt(360);
        canvas.rotate(rotate, rotate_centx, rotate_centy);

        dstRect.set((int) (drawX - radius), (int) (drawY - radius),
                (int) (drawX + radius), (int) (drawY + radius));
        canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        canvas.restore();
        // The boundary includes the jitter so shifted stamps stay inside the dirty box.
        int x1 = (int) (xd + radius);
        updateBoundary(x, y, x1);
    }
}
