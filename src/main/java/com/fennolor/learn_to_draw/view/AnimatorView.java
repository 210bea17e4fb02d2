/*
 * A reveal and conceal animation over a bitmap: a black rectangle is drawn into an offscreen layer
 * and the bitmap is composited with SRC_IN, so only the part inside the rectangle shows. setBitmap
 * and setRect must run before show or hide, because startAnimation reads the bitmap's size and the
 * current bounds. show widens the rectangle from its set bounds to the whole bitmap and then hides
 * the view; hide narrows it from the whole bitmap back to the current bounds and then fades the
 * view's alpha out. The listener hears the start, and the finish only after the last step of each
 * path.
 */
package com.fennolor.learn_to_draw.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimatorView extends View {

    /**
     * The source image. Its size sets the full extent the rectangle animates to, so it must be set
     * before any animation starts.
     */
    public Bitmap bitmap;
    public Paint maskPaint;
    public Paint backgroundPaint;
    /**
     * Bounds of the rectangle in bitmap pixel coordinates, rewritten on each animation frame.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    public AnimationStateListener listener;

    public AnimatorView(Context context) {
        this(context, null);
    }

    public AnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void show() {
        startAnimation(true);
    }

    public void hide() {
        startAnimation(false);
    }

    /**
     * Animation value 1 reproduces the bounds captured here and 0 gives the whole bitmap. Example:
     * a 100px-wide bitmap with left 20 and right 60 gives endLeft 40; at 0.5, left is 10 and right
     * is 100 − 20 = 80. With shrink true the value runs from 1 to 0, widening the rectangle;
     * otherwise it runs from 0 to 1.
     */
    public void startAnimation(final boolean shrink) {
        final float startLeft = left;
        final float startTop = top;
        final float endLeft = bitmap.getWidth() - right;
        final float endTop = bitmap.getHeight() - bottom;
        ValueAnimator animator = ValueAnimator.ofFloat(shrink ? 1 : 0, shrink ? 0 : 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                left = startLeft * value;
                top = startTop * value;
                right = bitmap.getWidth() - endLeft * value;
                bottom = bitmap.getHeight() - endTop * value;
                invalidate();
            }
        });
        // The widening pass decelerates and the narrowing pass accelerates.
        if (shrink) {
            animator.setInterpolator(new DecelerateInterpolator(2));
        } else {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onFadeStarted(shrink);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The widening path reports completion here; the narrowing path defers
                // onFadeFinished(false) until fadeOut's alpha animation ends.
                if (shrink) {
                    setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.onFadeFinished(shrink);
                    }
                } else {
                    fadeOut();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Fades the whole view's alpha from 1 to 0 over 200ms, then reports onFadeFinished(false).
     */
    public void fadeOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFadeFinished(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // The offscreen layer confines the SRC_IN blend to the rectangle just drawn; without
            // it, the bitmap would be combined with whatever is already drawn beneath the view.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            // SRC_IN keeps bitmap pixels only where the black rectangle is opaque, so the
            // rectangle acts as a mask and its colour never shows.
            canvas.drawBitmap(bitmap, 0, 0, maskPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    public void setBitmap(Bitmap anim) {
        bitmap = anim;
    }

    /**
     * Takes integer bounds in bitmap coordinates. Call this before show or hide, since
     * startAnimation captures these bounds as its start.
     */
    public void setRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setListener(AnimationStateListener listener) {
        this.listener = listener;
    }

    public interface AnimationStateListener {
        void onFadeStarted(boolean shrink);
        void onFadeFinished(boolean shrink);
    }
}
