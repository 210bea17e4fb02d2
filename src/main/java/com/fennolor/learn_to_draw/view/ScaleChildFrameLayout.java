/*
 * Hosts a PaintingView child and adds pinch-to-zoom and panning on top of single-finger drawing.
 * ACTION_DOWN starts a drag and records the origin that maps layout coordinates to the child's
 * unscaled coordinates. Later single-finger moves are forwarded to the child through toChildEvent.
 * A second finger ends the drag by sending the child an ACTION_UP, then scales and translates the
 * child around the midpoint of the two fingers. Every event except ACTION_DOWN is intercepted, so
 * the layout keeps handling the gesture.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ads.TouchUtil;

import com.fennolor.Learn.to.draw.animal.R;

public class ScaleChildFrameLayout extends FrameLayout {
  /**
   * The distance between the two fingers when the pinch began.
   */
  public double scaleStartDistance;
  public float startScale;
  /**
   * This initializer runs while the layout is being constructed, before any children are added, so
   * the field stays null until the lookups in onTouchEvent fill it.
   */
  public PaintingView paintingView = (PaintingView) findViewById(R.id.painting_view);
  public boolean scaling = false;
  public boolean dragging = false;
  public float startTranslateX;
  public float startTranslateY;
  public float pivotX;
  public float pivotY;
  public float focusX;
  public float focusY;
  public float originX;
  public float originY;

  public ScaleChildFrameLayout(Context context) {
    this(context, null);
  }

  public ScaleChildFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScaleChildFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Maps an event into the painting view's unscaled coordinates; when cancel is set it is sent as ACTION_UP
  public final MotionEvent toChildEvent(MotionEvent motionEvent, boolean cancel) {
    // Example: with scale 2 and originX 100, an event at x 60 reaches the child at 60 / 2 + 100 =
    // 130.
    return MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
            cancel ? MotionEvent.ACTION_UP : motionEvent.getAction(), motionEvent.getX() / paintingView.getScaleX() + originX, motionEvent.getY() / paintingView.getScaleY() + originY, motionEvent.getMetaState());
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Intercepting everything after ACTION_DOWN routes moves and ups to onTouchEvent here.
    return (ev.getActionMasked() != MotionEvent.ACTION_DOWN);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() > 1) {
          // An active stroke is ended with a synthetic ACTION_UP before scaling starts.
          if (dragging) {
            paintingView.onTouchEvent(toChildEvent(event, true));
            dragging = false;
          }
          float x = event.getX(0) - event.getX(1);
          float y = event.getY(0) - event.getY(1);
          if (null == paintingView)
            paintingView = (PaintingView) findViewById(R.id.painting_view);
          // The first two-finger move records the start state. pivot is the focus point measured
          // from the child's centre, in unscaled units.
          if (!scaling) {
            startScale = paintingView.getScaleX();
            scaleStartDistance = Math.sqrt(x * x + y * y);
            focusX = (event.getX(0) + event.getX(1)) / 2;
            focusY = (event.getY(0) + event.getY(1)) / 2;
            pivotX = (focusX - (paintingView.getTranslationX() + paintingView.getWidth() / 2.0f + paintingView.getLeft())) / startScale;
            pivotY = (focusY - (paintingView.getTranslationY() + paintingView.getHeight() / 2.0f + paintingView.getTop())) / startScale;

            startTranslateX = paintingView.getTranslationX();
            startTranslateY = paintingView.getTranslationY();
            scaling = true;

          } else {
            // The scale follows the ratio of finger distances: fingers starting 200 px apart at
            // scale 1.0 and now 300 px apart give 1.5.
            float scale = (float) (Math.sqrt(x * x + y * y) / scaleStartDistance) * startScale;

            // When the scale is clamped, scaling is reset, so the next move records a new start
            // from the clamped scale.
            if (scale < paintingView.getMinScale()) {
              scale = paintingView.getMinScale();
              scaling = false;
            } else if (scale > 6.0f) {
              scale = 6.0f;
              scaling = false;

            }
            paintingView.setScaleX(scale);
            paintingView.setScaleY(scale);
            // The midpoint's movement is added to the start translation, and pivot * (startScale -
            // scale) keeps the original focus point under the fingers as the scale changes.
            paintingView.setTranslationX((event.getX(0) + event.getX(1)) / 2 - focusX + startTranslateX + pivotX * (startScale - scale));
            paintingView.setTranslationY((event.getY(0) + event.getY(1)) / 2 - focusY + startTranslateY + pivotY * (startScale - scale));
          }

        } else {
          // A single-finger move is forwarded only while a drag is active.
          if (dragging)
            paintingView.onTouchEvent(toChildEvent(event, false));
          return false;
        }
        return true;
      case MotionEvent.ACTION_UP:
      // Lifting any finger ends both the drag and the pinch.
      case MotionEvent.ACTION_POINTER_UP:
        if (dragging)
          paintingView.onTouchEvent(toChildEvent(event, true));

        dragging = false;
        scaling = false;
        return false;
      case MotionEvent.ACTION_DOWN: {
        if (null == paintingView)
          paintingView = (PaintingView) findViewById(R.id.painting_view);
        if (!TouchUtil.isTouchIgnored(paintingView, event)) {
          dragging = true;
          // originX is the child coordinate at layout x 0. With width 400, left 0, no translation
          // and scale 2 it is 200 - 200 / 2 = 100.
          originX = paintingView.getWidth() / 2f - (paintingView.getLeft() + paintingView.getTranslationX() + paintingView.getWidth() / 2f) / paintingView.getScaleX();
          originY = paintingView.getHeight() / 2f - (paintingView.getTop() + paintingView.getTranslationY() + paintingView.getHeight() / 2f) / paintingView.getScaleX();
          paintingView.onTouchEvent(toChildEvent(event, false));
        }
        break;
      }
      default:
        return false;
    }
    return true;

  }
}
