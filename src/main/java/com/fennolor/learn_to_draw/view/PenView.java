/*
 * Draws a pen icon that slides vertically inside a rounded frame and is built from layered bitmaps
 * tinted to the current colour. initAttributes reads the pen colour and type from XML and decodes
 * the layer resources. buildPenBitmaps, run from onMeasure or from the first setPenOffset,
 * composites the layers into penBuffer and renders penFrame with a rounded bottom. The
 * ObjectAnimator writes the "penOffset" property through setPenOffset, which redraws penFrame on
 * each frame, and expand, forceExpand and collapse start that animation. A click reports the pen
 * to the PenSelectListener, and for the magic pen type it also opens a popup.
 */
package com.fennolor.learn_to_draw.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

import app.ads.TouchUtil;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.widget.PenEnum;
import com.umeng.analytics.MobclickAgent;

public class PenView extends View implements View.OnClickListener, Animator.AnimatorListener {

  /**
   * Set in onMeasure, where the width is always two thirds of the height.
   */
  public int penWidth;
  public int penHeight;
  public int color;
  public int penMargin;
  /**
   * 0 means fully raised and penHeight - penWidth means fully lowered; penMargin is added on top
   * when penBuffer is drawn.
   */
  public float penOffset;
  public Bitmap penBuffer;
  public Canvas penCanvas;
  public Canvas tipCanvas;
  public Bitmap penFrame;
  public RectF penRect;
  /**
   * Layer order in penBuffer is bottomLayer, then the tinted colorLayer, then topLayer;
   * colorfulLayer takes the place of the last two when color is 0.
   */
  public Bitmap bottomLayer;
  public Bitmap colorLayer;
  public Bitmap topLayer;
  public Bitmap colorfulLayer;
  public Canvas colorCanvas;
  public RectF arcRect;
  public Paint fillPaint;
  public Paint clearPaint;
  public Bitmap tipBitmap;
  public PenEnum penType;
  public ValueAnimator offsetAnimator;
  public PenSelectListener selectListener;
  public boolean expanded = false;
  public boolean eraser;
  public PopupWindow popupWindow;
  public Rect bitmapRect;

  public PenView(Context context) {
    this(context, null);
  }

  public PenView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PenView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
  }

  public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    color = Color.BLACK;
    TypedArray ta = context.obtainStyledAttributes(attrs,
        com.fennolor.learn_to_draw.R.styleable.PenView, defStyleAttr, 0);
    if(null != ta) {
      int count = ta.getIndexCount();
      for(int i = 0; i < count; i++) {
        int attr = ta.getIndex(i);
        // attribute 0 holds the pen colour, attribute 1 the pen name
        switch(attr) {
          case 0:
            // ta.getIndex(i) returns the same value as attr here.
            color = ta.getColor(ta.getIndex(i), Color.BLACK);
            break;
          case 1:
            penType = PenEnum.getPenEnum(ta.getString(ta.getIndex(i)));
            break;
        }
      }
      ta.recycle();
    }
    // The magic pen is forced to colour 0, which later selects colorfulLayer instead of a tint.
    if(penType == PenEnum.Magic_Pen)
      color = 0;
    // A missing or unrecognised pen name hides the view.
    if(null == penType) {
      setVisibility(View.GONE);
    } else {
      if(penType != PenEnum.Eraser) {
        eraser = false;
        // The template is copied into a new ARGB_8888 bitmap so colorCanvas can draw into it when
        // tinting.
        Bitmap colorLayerTemplate = BitmapFactory.decodeResource(getResources(),
            penType.getColorResId());
        colorLayer = Bitmap.createBitmap(colorLayerTemplate.getWidth(),
            colorLayerTemplate.getHeight(), Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colorLayer);
        colorCanvas.drawBitmap(colorLayerTemplate, 0, 0, null);
        topLayer = BitmapFactory.decodeResource(getResources(), penType
            .getTopResId());
        colorfulLayer = BitmapFactory.decodeResource(getResources(), penType
            .getColorfulResId());
      } else {
        // The eraser uses only bottomLayer, and it is never tinted.
        eraser = true;
      }
      bottomLayer = BitmapFactory.decodeResource(getResources(), penType
              .getBottomResId());

    }
    fillPaint = new Paint();
    fillPaint.setColor(0xffefefef);
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeJoin(Paint.Join.ROUND);
    penMargin = getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
    setOnClickListener(this);
  }

  public final void buildPenBitmaps() {
    // penBuffer is as wide as bottomLayer and 1.5 times that width tall, e.g. 60 wide gives 90
    // high.
    penBuffer = Bitmap.createBitmap(bottomLayer.getWidth(), bottomLayer.getWidth() * 3 / 2, Bitmap.Config.ARGB_8888);
    penCanvas = new Canvas(penBuffer);
		bitmapRect = new Rect(0, 0, penBuffer.getWidth(), penBuffer.getHeight());
    penCanvas.drawBitmap(bottomLayer, 0, 0, null);
    // arcRect is the square at the bottom of the frame: for a frame 150 high and 100 wide it spans
    // y 50 to 150.
    arcRect = new RectF(0, penHeight - penWidth, penWidth, penHeight);
    clearPaint = new Paint(fillPaint);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    // tipBitmap is black except for the lower half of a circle of diameter penWidth, which is
    // cleared. Only the two bottom corners outside that half circle stay opaque.
    tipBitmap = Bitmap.createBitmap(penWidth, penWidth / 2, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(tipBitmap);
    canvas.drawColor(Color.BLACK);
    canvas.drawOval(new RectF(0, -penWidth / 2, penWidth, penWidth / 2),
        clearPaint);
    penFrame = Bitmap.createBitmap(penWidth, penHeight, Bitmap.Config.ARGB_8888);
    tipCanvas = new Canvas(penFrame);
    // A light grey disc is painted first as the pen's backdrop at the bottom of the frame.
    tipCanvas.drawArc(arcRect,0,360,true,fillPaint);
    tipCanvas.drawBitmap(penBuffer, 0, penOffset + penMargin, null);
    // DST_OUT erases the frame wherever tipBitmap is opaque, which removes the bottom corners and
    // rounds the frame's base.
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    tipCanvas.drawBitmap(tipBitmap, 0, penHeight - penWidth / 2,
        clearPaint);
    if(!eraser) {
      if(color == 0) {
        penCanvas.drawBitmap(colorfulLayer, 0, 0, null);
      } else {
        // SRC_IN keeps colorLayer's alpha and replaces its colour, so tinting again later still
        // follows the template's shape.
        colorCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        penCanvas.drawBitmap(colorLayer, 0, 0, null);
        penCanvas.drawBitmap(topLayer, 0, 0, null);
      }
    }
    // Starts fully lowered, or fully raised while expanded. penOffset + penMargin is the vertical
    // offset applied when penBuffer is drawn.
    setPenOffset(expanded ? 0 : penHeight - penWidth);
  }

  public int getColor() {
    return color;
  }

  public String getPenName() {
    return penType.getClsName();
  }

  /**
   * Returns false before the first build, when tipCanvas is still null, or when the pen is already
   * expanded. forceExpand skips the second check and restarts the rise.
   */
  public boolean expand() {
    if(null == tipCanvas) {
      return false;
    }
    if(!expanded) {
      animateOffset(true);
      expanded = true;
    } else {
      return false;
    }
    return true;
  }

  public boolean forceExpand(){
    if(null == tipCanvas) {
      return false;
    }
    animateOffset(true);
    expanded = true;
    return true;
  }

  public boolean collapse() {
    if(expanded) {
      animateOffset(false);
      expanded = false;
      return true;
    }
    return false;
  }

  /**
   * Duration scales with the distance left, up to 100 ms. With penHeight 150 and penWidth 100 the
   * range is 50: lowering from offset 20 takes (50-20)/50*100 = 60 ms, and raising from 20 takes
   * 40 ms.
   */
  public final void animateOffset(boolean top) {
    float end;
    int duration;
    if(!top) {
      end = penHeight - penWidth;
      duration = (int) ((penHeight - penWidth - penOffset) / end * 100);
    } else {
      end = 0;
      duration = (int) (penOffset / (penHeight - penWidth) * 100);

    }
    // Cancelling first stops two animators from writing penOffset at the same time.
    if(null != offsetAnimator) {
      offsetAnimator.cancel();
    }
    // Starting from the current penOffset lets a reversal part-way through continue smoothly.
    offsetAnimator = ObjectAnimator.ofFloat(this, "penOffset",
        penOffset, end);
    offsetAnimator.setDuration(duration);
    offsetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    offsetAnimator.addListener(this);
    offsetAnimator.start();
  }

  /**
   * The new colour applies while expanded, or while collapsed if the pen still shows oldColor.
   * penBuffer is cleared and rebuilt in layer order, then setPenOffset re-renders penFrame from
   * it.
   */
  public void setColor(int oldColor, int color) {
    if(expanded || oldColor == this.color) {
      this.color = color;
      if(!eraser) {
        penCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if(color == 0) {
          penCanvas.drawBitmap(bottomLayer, 0, 0, null);
          penCanvas.drawBitmap(colorfulLayer, 0, 0, null);
        } else {
          colorCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
          penCanvas.drawBitmap(bottomLayer, 0, 0, null);
          penCanvas.drawBitmap(colorLayer, 0, 0, null);
          penCanvas.drawBitmap(topLayer, 0, 0, null);
        }
      }
      setPenOffset(penOffset);
    }
  }

  /**
   * Unlike the two-argument form, this one ignores the call unless the pen is expanded.
   */
  public void setColor(int color) {
    if(!expanded)
      return;
    this.color = color;
    if(!eraser) {
      penCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      if(color == 0) {
        penCanvas.drawBitmap(bottomLayer, 0, 0, null);
        penCanvas.drawBitmap(colorfulLayer, 0, 0, null);
      } else {
        colorCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        penCanvas.drawBitmap(bottomLayer, 0, 0, null);
        penCanvas.drawBitmap(colorLayer, 0, 0, null);
        penCanvas.drawBitmap(topLayer, 0, 0, null);
      }
    }
    setPenOffset(penOffset);
  }

  /**
   * On the first call tipCanvas is null, so the pen takes its size from the view and builds the
   * bitmaps. That build calls back into this method, and by then tipCanvas is set. Locking on this
   * keeps onDraw from reading penFrame part-way through a redraw.
   */
  public void setPenOffset(float offset) {
    this.penOffset = offset;
    synchronized (this) {
      if(null == tipCanvas) {
        this.penWidth = this.getWidth();
        this.penHeight = this.getHeight();
        buildPenBitmaps();
        return;
      }
      tipCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      tipCanvas.drawArc(arcRect, 0, 360, true, fillPaint);
      // penBuffer is stretched to the frame's full size and shifted down by top: offset 50 with
      // margin 12 places it from y 62 to penHeight + 62, and the frame crops the overflow.
      int top = (int) (offset + penMargin);
      penRect = new RectF(0, top,
          penFrame.getWidth(), penFrame.getHeight() + top);
      tipCanvas.drawBitmap(penBuffer, bitmapRect, penRect, null);
      clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      tipCanvas.drawBitmap(tipBitmap, 0, penHeight - penWidth / 2, clearPaint);
    }
    invalidate();
  }

  @Override
  public void onAnimationStart(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {

  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onDraw(Canvas canvas) {
    // The lock matches the one in setPenOffset.
    synchronized (this) {
      canvas.drawBitmap(penFrame, 0, 0, null);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Only the height spec is used, e.g. a height of 150 gives a width of 100; the measured width
    // is taken from penWidth.
    int width = 2 * height / 3;
    if(height != penHeight || width != penWidth) {
      penHeight = height;
      penWidth = width;
    }
    setMeasuredDimension(penWidth, penHeight);
    // Every measure pass rebuilds all the pen bitmaps from scratch.
    buildPenBitmaps();

  }


  @Override
  public void onClick(View view) {
    if(null == view)
      return;
    // Selection is reported, and an analytics event logged, only while the pen is collapsed. The
    // magic pen popup opens on every click.
    if(!expanded) {
      MobclickAgent.onEvent(getContext(), penType.getUmengId());
      selectListener.onPenSelected(penType, this);
    }
    if(penType.equals(PenEnum.Magic_Pen)) {
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.magic_pen_pop, null);
      final MagicPenView magicPenView = (MagicPenView) contentView.findViewById(R.id.magic_pen_view);
      magicPenView.setPenEnum(penType);
      contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
      popupWindow = new PopupWindow(
              contentView, WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.WRAP_CONTENT, true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setAnimationStyle(0);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      // place the popup directly above the fourth-level ancestor
      popupWindow.showAtLocation(view, Gravity.TOP, 0, ((View)getParent().getParent().getParent().getParent()).getTop() - popupWindow.getContentView().getMeasuredHeight());
      // On ACTION_DOWN, when TouchUtil.isTouchIgnored returns false, the popup animates out and
      // the event is consumed.
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN && !TouchUtil.isTouchIgnored(view, event)) {
            magicPenView.animateOut();
            return true;
          }
          return false;
        }
      });
      // When the popup finishes hiding it is dismissed, and the pen is reported as selected again.
      magicPenView.setListener(new MagicPenView.MagicPenListener() {

        @Override
        public void onHide() {
          popupWindow.dismiss();
          selectListener.onPenSelected(penType, PenView.this);
        }
      });
      magicPenView.animateIn();
    }
  }

  public void setRequestListener(PenSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  /**
   * The boolean returned by onPenSelected is not read by PenView.
   */
  public interface PenSelectListener {
    public boolean onPenSelected(PenEnum pen, PenView view);
  }
}
