/*
 * Draws a square filled with color_primary with a transparent circular hole punched in it.
 * initCircle sizes the square from the start_animator_width dimension and opens the hole to fill
 * it. setRadius repaints the square and cuts a hole of the new radius around its centre.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.fennolor.Learn.to.draw.animal.R;

public class StartCircleAnimatorView extends View {
  public Paint circlePaint;
  public Bitmap circleBitmap;
  public Canvas circleCanvas;
  public float radius;
  public int backgroundColor;
  public StartAnimatorListener listener;

  public interface StartAnimatorListener {

  }

  public StartCircleAnimatorView(Context context) {
    this(context, null);
  }

  public StartCircleAnimatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StartCircleAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initCircle();
  }

  public void initCircle() {
    circlePaint = new Paint();
    circlePaint.setColor(0xffffffff);
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setAntiAlias(true);
    circlePaint.setStrokeCap(Paint.Cap.ROUND);
    circlePaint.setStrokeJoin(Paint.Join.ROUND);
    // CLEAR makes the covered pixels fully transparent; the paint's own colour has no effect.
    circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    int diameter = getResources().getDimensionPixelSize(R.dimen.start_animator_width);
    // Example: a 200 px diameter gives a radius of 100, so the first hole touches all four edges.
    radius = diameter / 2.0f;
    circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
    circleCanvas = new Canvas(circleBitmap);
    circleCanvas.drawColor(getResources().getColor(R.color.color_primary));
    circleCanvas.drawCircle(radius, radius, radius, circlePaint);
    backgroundColor = getResources().getColor(R.color.color_primary);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The bitmap is drawn unscaled at the top-left, whatever size the view has.
    canvas.drawBitmap(circleBitmap, 0, 0, null);
  }

  public void setRadius(float radius) {
    this.radius = radius;
    // Repainting the whole background first means a smaller radius shrinks the hole; without it,
    // an earlier, larger hole would stay cut out.
    circleCanvas.drawColor(backgroundColor);
    circleCanvas.drawCircle(circleCanvas.getWidth() / 2f, circleCanvas.getHeight() / 2f, radius, circlePaint);
    invalidate();
  }

  public void setListener(StartAnimatorListener listener) {
    this.listener = listener;
  }
}
