/*
 * An outline brush that stamps circles one pixel apart, with a radius fixed at a quarter of the
 * svg line width, and draws no dot for a tap.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Canvas;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

/**
 * 描线笔刷，半径为 svg 线宽的四分之一
 */
public class ChuSeXian extends BaseBrush<BaseAction> {

    private float lineRadius;

    public ChuSeXian(Context context) {
        super(context);
        // getDimensionPixelSize returns an int before the division, so an 8px line width gives a
        // radius of 2.0.
        lineRadius = mContext.getResources().getDimensionPixelSize(R.dimen.svg_lines_width)/4f;
    }

    @Override
    public void drawLine(Canvas canvas) {
        super.drawLine(canvas);
    }

    @Override
    public float getRadius() {
        return lineRadius;
    }

    @Override
    public float getPointDistance() {
        return 1f;
    }

    @Override
    public boolean isDrawCirclePoint() {
        return false;
    }
}
