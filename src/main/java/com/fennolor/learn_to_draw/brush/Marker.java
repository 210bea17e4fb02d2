/*
 * Sets up the image-stamp brush from BaseImgBrush with the maobi drawable, a point distance of 0.2
 * and a stamp scale of 0.4.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;

import com.fennolor.Learn.to.draw.animal.R;

/**
 * 标记笔
 */
public class Marker extends BaseImgBrush {
    public Marker(Context context) {
        super(context);
    }

    @Override
    public int getDrawableId() {
        return R.drawable.maobi;
    }

    @Override
    public float getPointDistance() {
        return 0.2f;
    }

    @Override
    public float getScale() {
        return 0.4f;
    }
}
