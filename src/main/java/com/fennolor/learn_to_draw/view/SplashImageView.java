/*
 * Shows the splash_title image and sweeps a colour across it from left to right. onDraw rebuilds
 * maskBitmap on every frame: it clears it, draws the title, then fills revealRect with
 * color_primary using SRC_IN, so the colour lands only on the title's opaque pixels. startReveal
 * animates revealRect's right edge from 0 to the full width over 1500 ms and tells the listener
 * when it ends. The view always measures to the title bitmap's size.
 */
package com.fennolor.learn_to_draw.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennolor.Learn.to.draw.animal.R;

public class SplashImageView extends AppCompatImageView {
  public Bitmap splashBitmap;
  public Bitmap maskBitmap;
  public Canvas maskCanvas;
  public RectF revealRect;
  public Paint maskPaint;
  public SplashAnimationListener listener;

  public interface SplashAnimationListener {
    void onAnimationEnd();
  }

  public SplashImageView(Context context) {
    this(context, null);
  }

  public SplashImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initMask();
  }

  public void startReveal() {
    ValueAnimator showAnimator = ValueAnimator.ofFloat(0, 1);
    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Example: at value 0.5 with a 400-wide bitmap the right edge is 200, so the left half is
        // coloured.
        revealRect.right = value * maskBitmap.getWidth();
        invalidate();
      }
    });
    showAnimator.setDuration(1500);
    showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    showAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The listener is optional; with none set, the end of the reveal goes unreported.
        if (null != listener)
          listener.onAnimationEnd();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    showAnimator.start();

  }

  public final void initMask() {
    splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_title);
    maskBitmap = Bitmap.createBitmap(splashBitmap.getWidth(), splashBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    maskCanvas = new Canvas(maskBitmap);
    // The rect starts with zero width, so nothing is coloured until the reveal runs.
    revealRect = new RectF(0, 0, 0, maskBitmap.getHeight());
    maskPaint = new Paint();
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setAntiAlias(true);
    maskPaint.setColor(getResources().getColor(R.color.color_primary));
    // SRC_IN keeps the title's alpha and replaces its colour inside the rect.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Clearing first stops the previous frame's colour from showing through the title's
    // translucent pixels.
    maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    maskCanvas.drawBitmap(splashBitmap, 0, 0, null);
    maskCanvas.drawRect(revealRect, maskPaint);
    canvas.drawBitmap(maskBitmap, 0, 0, null);

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The parent's constraints are overridden by the bitmap's own size.
    setMeasuredDimension(splashBitmap.getWidth(), splashBitmap.getHeight());
  }

  public void setListener(SplashAnimationListener listener) {
    this.listener = listener;
  }
}
