/*
 * Stamps the pencil drawable along a line, turning each stamp by a random angle around its own
 * point. Stamps are spaced by the 1dp dimension and drawn at a scale of 0.3.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Canvas;

import com.fennolor.Learn.to.draw.animal.R;

import java.util.Random;

/**
 * 铅笔
 */
public class Pencil extends BaseImgBrush {
    public Pencil(Context context) {
        super(context);
    }

    @Override
    public void drawLinePoint(Canvas canvas, float posx, float posy, float scale) {
        // Half size of the stamp. For example, radius 20 and scale 1 give r = 20 * 0.3 = 6; with a
        // 1dp of 3px the boundary size becomes 9, and the padding is never less than 1 pixel.
        float r = radius * getScale() * scale;

        int size = (int)(r + ((int) dimen_1dp <= 0 ? 1 : (int) dimen_1dp));
        canvas.save();
        // Each stamp gets a fresh angle from 0 to 359 around its own point, and the rotation is
        // undone right after drawing.
        canvas.rotate(new Random().nextInt(360), posx, posy);
        dstRect.set((int)(posx-r), (int)(posy-r), (int)(posx+r), (int)(posy+r));
        canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        canvas.restore();

        updateBoundary(posx,posy, size);
    }


    @Override
    public float getPointDistance() {
        return dimen_1dp;
    }


    @Override
    public int getDrawableId() {
        return R.drawable.brush_pencil;
    }

    @Override
    public float getScale() {
        return 0.3f;
    }
}
