/*
 * Erases by stamping soft discs that fade from the canvas colour to transparent. When a background
 * bitmap has been set through setBackground, each disc instead shows that bitmap, masked by the
 * disc's fade, so the background reappears under the eraser. The radius is 16dp divided by
 * radiusScale, so setRadiusScale must be called before drawing; it also sets the stamp spacing.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

import app.ads.SvgPathData;

import java.util.List;

/**
 * 擦除
 */
public class Eraser extends BaseBrush<BaseAction> {
    private static final String TAG = "Eraser";

    private int shaderColor1;
    private int shaderColor2;

    private float radiusScale;

    private float pointDistance;

    private BitmapShader mBitmapShader;

    public Eraser(Context context) {
        super(context);
    }

    /**
     * initPaint runs from the superclass constructor, so both shader colours are set before the
     * Eraser constructor body runs.
     */
    @Override
    public void initPaint() {
        super.initPaint();
        shaderColor1 = mContext.getResources().getColor(R.color.canvas_color);
        // This keeps the RGB of the canvas colour and clears its alpha, giving a fully transparent
        // copy to fade towards.
        shaderColor2 = shaderColor1 & 0xffffff;
    }

    /**
     * 绘制圆点
     *
     * @param canvas
     */
    @Override
    public void drawCirclePoint(Canvas canvas) {
        float x = getPosPoint(0).getX();
        float y = getPosPoint(0).getY();
        // With null positions, the two colours are spread evenly from the centre to the edge.
        Shader mShader = new RadialGradient(x, y, getRadius(), new int[]{shaderColor1, shaderColor2}, null,
                Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        canvas.drawCircle(x, y, getRadius(), mPaint);
        updateBoundary(x, y, getRadius());
    }

    @Override
    public void drawLinePoint(Canvas canvas, float x, float y, float scale) {
        Shader mShader = new RadialGradient(x, y, getRadius(), new int[]{shaderColor1, shaderColor2},
                new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);

        if (null != mBitmapShader) {
            // In DST_IN, the bitmap shader is kept only where the gradient is opaque, scaled by
            // the gradient's alpha, so the background fades out toward the disc's rim.
            Shader s = new ComposeShader(mBitmapShader, mShader, PorterDuff.Mode.DST_IN);
            mPaint.setShader(s);
        } else {
            mPaint.setShader(mShader);
        }

        canvas.drawCircle(x, y, getRadius(), mPaint);
        updateBoundary(x, y, getRadius());
    }

    @Override
    public float getPointDistance() {
        return pointDistance;
    }

    @Override
    public float getRadius() {
        return mContext.getResources().getDimension(R.dimen.dimen_16dp) / radiusScale;
    }

    public void setRadiusScale(float scale) {
        this.radiusScale = scale;
        // The spacing is a third of the radius: 48px with scale 2 gives a radius of 24 and a
        // spacing of 8.
        pointDistance = getRadius() / 3;
    }

    /**
     * 设置背景为背景图
     *
     * @param pathDatas
     */
    public void setBackground(List<SvgPathData.PathGroup> pathDatas, int linePosition, int width, int height) {
        // Groups 0 through linePosition inclusive are drawn over the canvas colour, so
        // linePosition must be less than the number of groups.
        Bitmap mBgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(mBgBitmap);
        bgCanvas.drawColor(mContext.getResources().getColor(R.color.canvas_color));

        Paint mLinePaint = new Paint();
        mLinePaint.setColor(mContext.getResources().getColor(R.color.svg_line_color));
        mLinePaint.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.svg_lines_width));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < linePosition + 1; i++) {
            SvgPathData.PathGroup g = pathDatas.get(i);

            // 画出分组中的每条路径
            for (int j = 0; j < g.size(); j++) {
                bgCanvas.drawPath(g.getPath(j).path, mLinePaint);
            }
        }

        mBitmapShader = new BitmapShader(mBgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mBitmapShader);
    }

    public void setBackground(Bitmap mBgBitmap) {
        // The image is drawn over the canvas colour, so its transparent areas take that colour.
        // The new shader is only used from the next drawLinePoint onward.
        Bitmap bitmap = Bitmap.createBitmap(mBgBitmap.getWidth(), mBgBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas bgCanvas = new Canvas(bitmap);
        bgCanvas.drawColor(mContext.getResources().getColor(R.color.canvas_color));
        bgCanvas.drawBitmap(mBgBitmap, 0, 0, null);

        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean isDrawCirclePoint() {
        return false;
    }

    /**
     * The eraser's colour is fixed, so neither the paint nor the action colour changes.
     */
    @Override
    public void setColor(int color) {
    }

    public void setBackground() {
        mPaint.setColor(this.shaderColor1);
    }
}
