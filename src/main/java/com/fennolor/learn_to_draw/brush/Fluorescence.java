/*
 * Draws a glowing dot brush: each point is a small white core over a colored radial glow whose
 * alpha fades to zero at its edge. The glow uses shaderPaint with DST_OVER, so it lands behind
 * pixels already on the canvas, while the core uses mPaint in white. drawCirclePoint handles a
 * single point with a stronger glow. drawLinePoint handles points along a line: it scales both
 * radii by its scale argument and draws the glow only on some points, chosen by the counter num.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.BaseAction;

public class Fluorescence extends BaseBrush<BaseAction> {

    /**
     * Core radius, 1.2 times the 1dp dimension; radius2 is the glow radius of 10dp.
     */
    private float radius;
    private float radius2;
    /**
     * Counter that drawLinePoint cycles from 0 to 5; it decides which line points get a glow.
     */
    private int num = 0;

    private Paint boardPaint;
    private Paint shaderPaint;
    public Fluorescence(Context context) {
        super(context);
        radius = mContext.getResources().getDimension(R.dimen.dimen_1dp) * 1.2f;
        radius2 = mContext.getResources().getDimension(R.dimen.dimen_10dp);
    }

    @Override
    public void drawCirclePoint(Canvas canvas){
        float cx = getPosPoint(0).getX();
        float cy = getPosPoint(0).getY();

        // Alpha 0x66 from the center out to 20% of the radius, then alpha 0 at the edge, all with
        // the RGB of the chosen color.
        int color =  (getColor() & 0xffffff) | 0x66000000;
        int color2 = (getColor() & 0xffffff) | 0x66000000;
        int color3 = (getColor() & 0xffffff);
        shaderPaint.setShader(new RadialGradient(cx, cy, radius2, new int[]{color, color2, color3}, new float[]{0f, 0.2f, 1f}, Shader.TileMode.CLAMP));
        // Drawing the same translucent glow three times makes it denser.
        for(int i=0; i<3; ++i){
            canvas.drawCircle(cx, cy, radius2, shaderPaint);
        }
        canvas.drawCircle(cx, cy, radius, mPaint);
        updateBoundary(cx, cy, radius2);
    }

    @Override
    public void drawLinePoint(Canvas canvas, float cx, float cy, float scale) {

        // With scale 1, only num 0 and 1 pass, so 2 of every 6 points get a glow; with scale 0.5,
        // num 0 to 2 pass. Alpha 0x22 is lower than for a single point because glows along a line
        // overlap.
        if(num*scale <= 1){
            int color =  (getColor() & 0xffffff) | 0x22000000;
            int color2 = (getColor() & 0xffffff) | 0x22000000;
            int color3 = (getColor() & 0xffffff);
            shaderPaint.setShader(new RadialGradient(cx, cy, radius2*scale, new int[]{color, color2, color3}, new float[]{0f, 0.2f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, radius2 * scale, shaderPaint);
        }

        canvas.drawCircle(cx, cy, radius * scale, mPaint);
        num = num > 4 ? 0 : num + 1;
        // The boundary uses the glow radius even on points where the glow was skipped.
        updateBoundary(cx, cy, radius2 * scale);
    }

    @Override
    public void initPaint(){
        super.initPaint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        boardPaint = new Paint();
        boardPaint.setAntiAlias(true);
        boardPaint.setStrokeJoin(Paint.Join.ROUND);
        boardPaint.setDither(true);

        shaderPaint = new Paint();
        shaderPaint.setStyle(Paint.Style.FILL);
        shaderPaint.setColor(Color.RED);
        // DST_OVER places new pixels underneath the existing ones.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        boardPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    @Override
    public boolean isDrawCirclePoint(){
        return false;
    }

    @Override
    public boolean hasScaleByVelocity() {
        return true;
    }

    @Override
    public void setColor(int color) {
        // super is not called: the color goes to baseAction and boardPaint, while mPaint stays
        // white.
        baseAction.setColor(color);
        boardPaint.setColor(getColor());
    }

}
