/*
 * Erases by painting the canvas's own background over a stroke. setBackground builds a bitmap from
 * SVG path groups or from a given bitmap on the canvas color, and installs it on mPaint as a
 * clamped BitmapShader; its no-argument form sets the plain canvas color instead. While a stroke
 * is in progress, draw stamps a disc at the newest point and drawLine joins that point to the
 * previous one with a line twice the radius wide, so the background shows through along the path.
 * Each piece it draws extends the dirty boundary through updateBoundary. The radius is a dimension
 * divided by radiusScale, which comes from setRadiusScale.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;
import com.fennolor.learn_to_draw.bean.Point;

import app.ads.SvgPathData;

import java.util.List;

/**
 * Description: 橡皮擦
 */
public class Eraser2 extends BaseBrush<BaseAction> {

    private static final String TAG = "Eraser";


    private BitmapShader mBitmapShader;

    /**
     * Divisor used by getRadius, so a larger value gives a smaller eraser. It holds 0 until
     * setRadiusScale is called.
     */
    private float radiusScale;

    public Eraser2(Context context){
        super(context);
    }

    @Override
    public boolean isDrawCirclePoint(){
        return false;
    }

    /**
     * Left empty so a color change leaves the eraser's background paint untouched.
     */
    @Override
    public void setColor(int color) {
    }

    private float getDis(Point a, Point b){
        return (float) Math.sqrt((a.getX() - b.getX()) * (a.getX() - b.getX()) + (a.getY() - b.getY()) * (a.getY() - b.getY()));
    }

    /**
     * 绘制图形
     * 1. 若点的数量小于2,则放弃绘制
     * 2. 若绘制结束且点的数量小于四个,则按需画一个点
     * 3. 若正在绘制,则在最后一个点画圆,并绘制倒数第二个点到最后一个点的线段
     * @param canvas  画布
     */
    @Override
    public void draw(Canvas canvas){

        if (canvas == null) return;
        // drawLine reads the last two points, so at least two must exist.
        if (size() < 2)  return;
        // 如果点比较少直接画原点
        // 若抬手,则画一个点
        if (size() < 4 && isEnd()){
            // isDrawCirclePoint returns false in this class, so this branch only returns, and an
            // ended stroke of two or three points adds nothing.
            if (isDrawCirclePoint()){
                mPaint.setStrokeWidth(0);
                canvas.drawCircle(getPosPoint(0).getX(),getPosPoint(0).getY(),getRadius(), mPaint);
                updateBoundary(getPosPointFromEnd(0).getX(), getPosPointFromEnd(0).getY(), getRadius());

            }
            return;
        }
        // 若绘制未结束
        if (!isEnd()){
            // The disc is filled because initPaint starts with FILL and drawLine keeps it, so its
            // size comes from getRadius alone.
            mPaint.setStrokeWidth(0);
            canvas.drawCircle(getPosPointFromEnd(0).getX(), getPosPointFromEnd(0).getY(), getRadius(), mPaint);
            drawLine(canvas);
        }
    }


    /**
     * 绘制线段
     * 1. 设置画笔粗细为圆半径的两倍
     * 2. 设置画笔的模式为填充实心
     * 3. 画线
     * 4. 更新绘制边界
     * @param canvas 画布
     */
    @Override
    public void drawLine(Canvas canvas){
        // A width of twice the radius makes the segment as wide as the discs at its ends, and the
        // ROUND cap from initPaint rounds both ends. For example, a 16px radius gives a 32px line.
        mPaint.setStrokeWidth(getRadius()*2);
        mPaint.setStyle(Paint.Style.FILL);

        canvas.drawLine(getPosPointFromEnd(1).getX(), getPosPointFromEnd(1).getY(), getPosPointFromEnd(0).getX(), getPosPointFromEnd(0).getY(), mPaint);
        // Both endpoints are added with the radius so the dirty area covers the whole width of the
        // segment.
        updateBoundary(getPosPointFromEnd(1).getX(), getPosPointFromEnd(1).getY(), getRadius());
        updateBoundary(getPosPointFromEnd(0).getX(), getPosPointFromEnd(0).getY(), getRadius());
    }


    /**
     * 获得画笔半径
     * @return 画笔半径
     */
    @Override
    public float getRadius(){
        // The 16dp dimension in pixels is divided by radiusScale. For example, 48px with
        // radiusScale 3 gives a 16px radius.
        return mContext.getResources().getDimension(R.dimen.dimen_16dp) / radiusScale;
    }

    /**
     * 初始化画笔
     * 1. 设置抗锯齿
     * 2. 设置 Dither 抖动
     * 3. 设置转角形状为圆角
     * 4. 设置线帽为圆形
     * 5. 设置样式为填充
     */
    @Override
    public void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setBackground(List<SvgPathData.PathGroup> pathDataList, int count, int width, int height){
        Log.i(TAG, "setBackground: svg");
        // With CLAMP, points outside this width and height take the colors of the bitmap's edge
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mContext.getResources().getColor(R.color.canvas_color));
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.svg_line_color));
        paint.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        
        // Draws groups 0 through count inclusive, so pathDataList must hold at least count + 1
        // groups.
        for(int i=0; i < count +1; i++){
            SvgPathData.PathGroup path = pathDataList.get(i);
            for (int j=0; j<path.getPathCount(); j++){
                canvas.drawPath(path.getPathItem(j).path, paint);
            }

        }
        // Painting with this shader copies the background pixel found at the same coordinates,
        // which makes erased areas show the background.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mBitmapShader);
    }

    public void setRadiusScale(float radiusScale){
        this.radiusScale = radiusScale;
    }

    public void setBackground(Bitmap bitmap){
        Log.i(TAG, "setBackground:bitmap ");
        // Drawing the source over an opaque canvas-colored bitmap turns the source's transparent
        // parts into the canvas color.
        Bitmap bg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(mContext.getResources().getColor(R.color.canvas_color));
        canvas.drawBitmap(bitmap, 0 , 0, null);
        mBitmapShader = new BitmapShader(bg, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mBitmapShader);
    }

    public void setBackground(){
        Log.i(TAG, "setBackground: ");
        // Only the color changes here; a shader set by either other overload stays on mPaint.
        mPaint.setColor(mContext.getResources().getColor(R.color.canvas_color));

    }




}
