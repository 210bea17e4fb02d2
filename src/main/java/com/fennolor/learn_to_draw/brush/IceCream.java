/*
 * Stamps one of five ice cream pictures, chosen at random and tilted, at the first point of a
 * stroke. draw acts only when the stroke holds one point. updateDstRect derives a square from that
 * point; draw then rotates the canvas around the square's center, draws the picture, and restores
 * the canvas. Finally it records pointDistance and lastPoint for the spacing test in
 * isDrawNextPoint.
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

public class IceCream extends BaseBrush<BaseAction> {
    private Paint bitmapPaint;
    private Bitmap[] bitmaps;
    private Rect srcRect, dstRect;

    private int size, range;
    private float pointDistance;

    public IceCream(Context context) {
        super(context);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);

        int[] bitmapIds = {R.drawable.ic_icecream_1, R.drawable.ic_icecream_2, R.drawable.ic_icecream_3, R.drawable.ic_icecream_4, R.drawable.ic_icecream_5};
        bitmaps = new Bitmap[bitmapIds.length];
        for(int i=0; i<bitmapIds.length; i++){
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i]);
        }

        // Taken from the first picture and used as the source area of every picture.
        srcRect = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        dstRect = new Rect();

        // A 2dp of 6.0px gives range 48; range falls back to 16 when truncation gives 0.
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
        // dx and dy run from lastPoint to the newest point, and their squared length is compared
        // with pointDistance squared.
        float dx = getPosPointFromEnd(0).getX() - lastPoint.getX();
        float dy = getPosPointFromEnd(0).getY() - lastPoint.getY();
        return dx * dx + dy * dy > pointDistance * pointDistance;
    }

    private void updateDstRect(){
        int x = (int) getPosPointFromEnd(0).getX();
        int y = (int) getPosPointFromEnd(0).getY();
        try{
            // Seeded by the coordinates, so stamps at the same point get the same size; for
            // example, range 48 gives a size from 48 to 95.
            size = new Random((x * y) << 3).nextInt(range) + range;
        }catch(IllegalArgumentException e){
            long seed = (x * y) << 3;
            if(seed <= 0){
                seed = -seed;
            }

            size = new Random(seed).nextInt(range) + range;
        }
        dstRect.set(x-size, y-size, x+size, y+size);
        // The half diagonal of the square, so rotated corners stay inside the boundary.
        updateBoundary(x, y, size * 1.414f);
    }

    @Override
    public void draw(Canvas canvas) {
        if(size() != 1){
            return;
        }

        updateDstRect();
        canvas.save();
        // save and restore keep this rotation from affecting later drawing on the canvas.
        canvas.rotate(new Random(System.currentTimeMillis() + dstRect.left * dstRect.top).nextInt(120) - 60,
                (dstRect.left + dstRect.right)/2.0f, (dstRect.top + dstRect.bottom)/2.0f);
        // Picks an index from 0 to 4.
        int index = new Random(System.currentTimeMillis() + dstRect.left * dstRect.top).nextInt(bitmaps.length);
        canvas.drawBitmap(bitmaps[index], srcRect, dstRect, bitmapPaint);
        canvas.restore();

        try{
            // With size() equal to 1 the seed is always 1024, so for range 48 pointDistance is one
            // fixed value between 24 and 167.
            pointDistance = new Random(size() << 10).nextInt(range * 3) + range/2;
        }catch(IllegalArgumentException e){
            pointDistance = new Random(size() + 1).nextInt(range * 3) + range/2;
        }
        lastPoint = getPosPointFromEnd(0);
    }

    /**
     * Only the base color changes; the pictures keep their own colors.
     */
    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    @Override
    public boolean isChartlet(){
        return true;
    }
}
