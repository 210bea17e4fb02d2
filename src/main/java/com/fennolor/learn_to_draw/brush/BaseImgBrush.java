/*
 * Stamps a bitmap instead of a circle at each sampled point. The bitmap comes from the drawable
 * named by getDrawableId. Its half-size is half the bitmap's width times getScale times the
 * velocity scale, and setColor replaces the bitmap with a tinted copy.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

import app.ads.BitmapUtils;

public abstract class BaseImgBrush extends BaseBrush<BaseAction> {

    private static final String TAG = "BaseImgBrush";

    public Bitmap mBitmap;

    public Rect srcRect;

    public RectF dstRect;

    public int radius;

    public float dimen_1dp;

    public BaseImgBrush(Context context) {
        super(context);
        // The bitmap is decoded only after the superclass constructor returns, so hooks called
        // from that constructor cannot use mBitmap.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId());
        srcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

        dstRect = new RectF();
        radius = mBitmap.getWidth() / 2;

        dimen_1dp = mContext.getResources().getDimension(R.dimen.dimen_1dp);
    }

    public abstract int getDrawableId();

    @Override
    public boolean isDrawCirclePoint() {
        return false;
    }

    @Override
    public void drawCirclePoint(Canvas canvas) {
        // This calls the three-argument overload, which is the inherited circle drawer, not the
        // bitmap stamp below.
        drawLinePoint(canvas, getPosPoint(0).getX(), getPosPoint(0).getY());
    }

    public float getScale() {
        return 0.75f;
    }

    @Override
    public float getPointDistance() {
        return 2f;
    }

    @Override
    public void drawLinePoint(Canvas canvas, float x, float y, float scale) {
        // For example, a 64px-wide bitmap gives 32 × 0.75 × 1 = 24, so each stamp is a 48px
        // square.
        float radius = this.radius * getScale() * scale;

        dstRect.set(x - radius,
                y - radius,
                x + radius,
                y + radius);
        canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        updateBoundary(x, y, radius);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // The tinted bitmap replaces mBitmap, while srcRect keeps the size measured at
        // construction.
        mBitmap = BitmapUtils.tintBitmap(mBitmap, color);
    }
}
