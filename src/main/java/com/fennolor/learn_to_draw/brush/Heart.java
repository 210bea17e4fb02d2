/*
 * Stamps a heart picture at the first point of a stroke, using the composed bitmap mBitmap that
 * setColor builds. draw acts only when the stroke holds one point. It sizes a square from the
 * point's coordinates in updateDstRect, rotates it by a random angle, and then sets pointDistance
 * and lastPoint for isDrawNextPoint. A new ARGB_8888 bitmap is transparent, so stamps show nothing
 * until setColor has composed mBitmap.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

import app.ads.BitmapUtils;

import java.util.Random;

/**
 * Description:
 * 使用三张bitmap完成绘制
 * 先加载出绘制所需bitmap, 并创建画布, 设置颜色时为彩色图修改颜色, 然后按顺序在画布上绘制彩色图, 底图, 顶图,
 * 画布最终得到用于绘制的bitmap.
 */
public class Heart extends BaseBrush<BaseAction> {
    private Bitmap topBitmap;
    private Bitmap colorBitmap;
    private Bitmap bottomBitmap;
    /**
     * Drawn into through mCanvas and sized from bottomBitmap, so any layer larger than
     * bottomBitmap is cut at its edges.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint bitmapPaint;
    private Rect srcRect, dstRect;

    private int size, range;
    private float pointDistance;

    public Heart(Context context) {
        super(context);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        colorBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_heart_2);
        bottomBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_heart_1);
        topBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_heart_3);
        mBitmap = Bitmap.createBitmap(bottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        srcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        dstRect = new Rect();

        // Based on 1dp, half the base used by the other stamp brushes: a 1dp of 3.0px gives range
        // 24 and stamps 48 to 94 pixels across.
        range = (int)mContext.getResources().getDimension(R.dimen.dimen_1dp) * 8;
        if(range <= 0){
            range = 16;
        }
    }

    /**
     * 判断当前的点是否能够绘制
     * @return  是否绘制
     */
    private boolean isDrawNextPoint(){
        float dx = getPosPointFromEnd(0).getX() - lastPoint.getX();
        float dy = getPosPointFromEnd(0).getY() - lastPoint.getY();
        return dx * dx + dy * dy > pointDistance * pointDistance;
    }

    private void updateDstRect(){
        int x = (int) getPosPointFromEnd(0).getX();
        int y = (int) getPosPointFromEnd(0).getY();
        try{
            // The seed comes from the point's coordinates, so a given point always gets the same
            // size, from range to 2*range - 1.
            size = new Random((x * y) << 3).nextInt(range) + range;
        }catch(IllegalArgumentException e){
            long seed = (x * y) << 3;
            if(seed <= 0){
                seed = -seed;
            }

            size = new Random(seed).nextInt(range) + range;
        }
        dstRect.set(x-size, y-size, x+size, y+size);
        // 1.414 approximates sqrt(2), giving the half diagonal that covers the rotated square.
        updateBoundary(x, y, size * 1.414f);
    }

    @Override
    public void draw(Canvas canvas) {
        if(size() != 1){
            return;
        }

        updateDstRect();
        canvas.save();
        // An unseeded Random gives any whole angle from 0 to 359.
        canvas.rotate(new Random().nextInt(360),
                (dstRect.left + dstRect.right)/2.0f, (dstRect.top + dstRect.bottom)/2.0f);

        canvas.drawBitmap(mBitmap, srcRect, dstRect, bitmapPaint);
        canvas.restore();

        try{
            // Because size() is 1, the seed is fixed at 1024 and pointDistance is fixed for a
            // given range.
            pointDistance = new Random(size() << 10).nextInt(range * 3) + range/2;
        }catch(IllegalArgumentException e){
            pointDistance = new Random(size() + 1).nextInt(range * 3) + range/2;
        }
        lastPoint = getPosPointFromEnd(0);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // The result replaces colorBitmap, so each later call tints the previous result.
        colorBitmap = BitmapUtils.tintBitmap(colorBitmap, color);
        // Clearing first stops layers from an earlier color from showing through.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Layer order matters: the tinted layer sits at the bottom, bottomBitmap over it, and
        // topBitmap on top.
        mCanvas.drawBitmap(colorBitmap, 0, 0, bitmapPaint);
        mCanvas.drawBitmap(bottomBitmap, 0, 0, bitmapPaint);
        mCanvas.drawBitmap(topBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public boolean isChartlet(){
        return true;
    }

}
