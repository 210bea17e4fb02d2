/*
 * Stamps one of ten decoded pictures at the first point of a stroke, turned by a random angle.
 * draw acts only when the stroke holds exactly one point. updateDstRect turns that point into a
 * square whose half-size is derived from its coordinates, and the picture is drawn rotated into
 * that square. Afterwards draw sets pointDistance and lastPoint, which isDrawNextPoint uses to
 * test whether the newest point is far enough from the last stamp.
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

public class Flower extends BaseBrush<BaseAction>{
    private static final String TAG = "Car";
    private Paint bitmapPaint;
    private Bitmap[] bitmaps;
    private Rect srcRect, dstRect;

    private int size, range;
    private float pointDistance;

    public Flower(Context context) {
        super(context);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);

        int[] bitmapIds = {R.drawable.ic_flower_1, R.drawable.ic_flower_2, R.drawable.ic_flower_3, R.drawable.ic_flower_4, R.drawable.ic_flower_5
        , R.drawable.ic_flower_6, R.drawable.ic_flower_7, R.drawable.ic_flower_8, R.drawable.ic_flower_9, R.drawable.ic_flower_10};
        bitmaps = new Bitmap[bitmapIds.length];
        for(int i=0; i<bitmapIds.length; i++){
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i]);
        }

        // srcRect is taken from the first bitmap and used as the source area for all ten.
        srcRect = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        dstRect = new Rect();

        // The cast happens before the multiply: a 2dp dimension of 6.0px gives 6 * 8 = 48. range
        // falls back to 16 when the dimension truncates to 0.
        range = (int)mContext.getResources().getDimension(R.dimen.dimen_2dp) * 8;
        if(range <= 0) {
            range = 16;
        }
    }

    /**
     * 判断当前的点是否能够绘制
     * @return  是否绘制
     */
    private boolean isDrawNextPoint(){
        // Compares squared distances to avoid a square root; lastPoint must already have been set
        // by draw.
        float dx = getPosPointFromEnd(0).getX() - lastPoint.getX();
        float dy = getPosPointFromEnd(0).getY() - lastPoint.getY();
        return dx * dx + dy * dy > pointDistance * pointDistance;
    }

    private void updateDstRect(){
        int x = (int) getPosPointFromEnd(0).getX();
        int y = (int) getPosPointFromEnd(0).getY();
        try{
            // Seeding with the coordinates makes size repeatable for a given point, from range to
            // 2*range - 1. For example, range 48 gives 48 to 95.
            size = new Random((x * y) << 3).nextInt(range) + range;
        }catch(IllegalArgumentException e){
            long seed = (x * y) << 3;
            if(seed <= 0){
                seed = -seed;
            }

            size = new Random(seed).nextInt(range) + range;
        }
        // size is the half side, so the square spans 2*size pixels centered on the point.
        dstRect.set(x-size, y-size, x+size, y+size);
        // size * sqrt(2) is the half diagonal, which still covers the corners after rotation; size
        // 50 gives ceil(70.7) = 71.
        updateBoundary(x, y, (int) Math.ceil(size * Math.sqrt(2)));
    }

    @Override
    public void draw(Canvas canvas) {
        if(size() != 1){
            return;
        }

        updateDstRect();
        canvas.save();
        // The angle falls between -60 and 59 degrees, turning around the square's center.
        canvas.rotate(new Random(System.currentTimeMillis() + dstRect.left * dstRect.top).nextInt(120) - 60,
                (dstRect.left + dstRect.right)/2.0f, (dstRect.top + dstRect.bottom)/2.0f);
        int index = new Random(System.currentTimeMillis() + dstRect.left * dstRect.top).nextInt(bitmaps.length);
        canvas.drawBitmap(bitmaps[index], srcRect, dstRect, bitmapPaint);
        canvas.restore();

        try{
            // size() is 1 here, so the seed is always 1024 and pointDistance depends only on
            // range: somewhere from range/2 to range/2 + 3*range - 1.
            pointDistance = new Random(size() << 10).nextInt(range * 3) + range/2;
        }catch(IllegalArgumentException e){
            pointDistance = new Random(size() + 1).nextInt(range * 3) + range/2;
        }
        // Kept as the reference point for the next isDrawNextPoint check.
        lastPoint = getPosPointFromEnd(0);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    @Override
    public boolean isChartlet(){
        return true;
    }
}
