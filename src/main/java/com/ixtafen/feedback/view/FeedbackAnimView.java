/*
 * Draws either a loading spinner that redraws itself frame by frame, or a circle that traces
 * itself and is then finished by a tick on success or a two-stroke cross on failure. showLoading,
 * showSuccess, showFailure and hide only set the status and visibility or start animators, and
 * onDraw reads the status and the shared progress fields that those animators update. Result
 * animations are AnimatorSets that play the circle animator first and the mark strokes after it.
 * In onDraw each stroke waits for the previous progress to reach exactly 1. Colors, stroke width
 * and radius come from styled attributes, in pixels.
 */
package com.ixtafen.feedback.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixtafen.android.feedback.R;

public class FeedbackAnimView extends View {

    /**
     * Reused on every loading frame rather than allocated inside onDraw.
     */
    public final RectF arcRect = new RectF();

    public ValueAnimator circleAnimator;
    private AnimatorSet resultAnimator;
    public Paint paint;
    public PathMeasure pathMeasure;
    public Path segmentPath;
    public Path circlePath;
    public Path crossPath1;
    public Path crossPath2;
    public Path tickPath;
    public float circleProgress;
    public float crossProgress1;
    public float crossProgress2;
    public float tickProgress;
    public int progressColor = 0xFF0000FF;
    public int successColor = 0xFF00FF00;
    public int failureColor = 0xFFFF0000;
    public float strokeWidth = 6;
    public float radius = 100;
    /**
     * arcStart, arcEnd and sweepAngle are degrees changed by each loading frame; arcEnd marks
     * where the current cycle began, and rotation adds a steady spin on top.
     */
    public int arcStart = -90;
    public int arcEnd = -90;
    public int sweepAngle = 120;
    public int rotation = 0;

    /**
     * Null until a show or hide method runs; onDraw draws nothing for null or Stop.
     */
    public StatusEnum status;

    public FeedbackAnimView(Context context) {
        this(context, null);
    }

    public FeedbackAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackAnimView, defStyleAttr, 0);
        progressColor = a.getColor(R.styleable.FeedbackAnimView_feedback_progress_color, progressColor);
        successColor = a.getColor(R.styleable.FeedbackAnimView_feedback_success_color, successColor);
        failureColor = a.getColor(R.styleable.FeedbackAnimView_feedback_failure_color, failureColor);
        // Dimensions arrive in pixels, and the defaults of 6 and 100 are used as pixels too.
        strokeWidth = a.getDimension(R.styleable.FeedbackAnimView_feedback_progress_width, strokeWidth);
        radius = a.getDimension(R.styleable.FeedbackAnimView_feedback_progress_radius, radius);
        a.recycle();
        // The paint is built after the attributes are read so it picks up the styled color and
        // stroke width.
        initPaint();
        initPaths();
        initCircleAnimator();
    }

    /**
     * cancelResultAnimation calls this again to make a new animator, because the previous one was
     * added to the set being canceled.
     */
    public final void initCircleAnimator() {
        circleAnimator = ValueAnimator.ofFloat(0, 1);
        circleAnimator.addUpdateListener(this::updateCircleProgress);
    }

    private void updateCircleProgress(ValueAnimator a) {
        circleProgress = (float) a.getAnimatedValue();
        invalidate();
    }

    private void updateCrossProgress1(ValueAnimator a) {
        crossProgress1 = (float) a.getAnimatedValue();
        invalidate();
    }

    private void updateCrossProgress2(ValueAnimator a) {
        crossProgress2 = (float) a.getAnimatedValue();
        invalidate();
    }

    private void updateTickProgress(ValueAnimator a) {
        tickProgress = (float) a.getAnimatedValue();
        invalidate();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void initPaths() {
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        tickPath = new Path();
        crossPath1 = new Path();
        crossPath2 = new Path();
    }

    /**
     * resetPaths runs first so the circle and cross progress start from zero before the first
     * frame of the new animation.
     */
    public void showFailure() {
        resetPaths();
        setStatus(StatusEnum.LoadFailure);
        startFailureAnimation();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        setStatus(StatusEnum.Loading);
        // Loading uses no animator: each Loading frame posts the next one, so the loop ends as
        // soon as the status changes.
        postInvalidateOnAnimation();
    }

    public void hide() {
        setStatus(StatusEnum.Stop);
        setVisibility(INVISIBLE);
    }

    public void showSuccess() {
        resetPaths();
        setStatus(StatusEnum.LoadSuccess);
        startSuccessAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        final float cx;
        final float cy;

        canvas.translate(getPaddingLeft(), getPaddingTop());
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // cy is set equal to cx, so this view assumes it is square. The translate above shifts by
        // the padding, so cx uses the padded width.
        cx = w / 2.f;
        cy = cx;

        // Trace of the first cycle: from arcStart == arcEnd == -90 and a 120 degree sweep, the
        // sweep grows 6 per frame until it reaches 300. Then the start advances 6 per frame while
        // the sweep shrinks to a floor of 18. Once the start passes arcEnd + 300 (first at 216) it
        // wraps modulo 360, arcEnd catches up and the sweep restarts at 20.
        if (status == StatusEnum.Loading) { // 一直循环显示的动画
            paint.setColor(progressColor);
            if (arcStart == arcEnd) {
                sweepAngle += 6;
            }
            if (sweepAngle >= 300 || (arcStart > arcEnd)) {
                arcStart += 6;
                if (sweepAngle > 20) {
                    sweepAngle -= 6;
                }
            }
            if (arcStart > arcEnd + 300) {
                arcStart %= 360;
                arcEnd = arcStart;
                sweepAngle = 20;
            }
            rotation += 4;
            // Rotating about the center adds 4 degrees of spin per frame, apart from the arc's own
            // start angle.
            canvas.rotate(rotation, cx, cy);
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arcRect, arcStart, sweepAngle, false, paint);
            postInvalidateOnAnimation();
        } else if (status == StatusEnum.LoadSuccess) {
            paint.setColor(successColor);
            // The circle is built from cx, cy and radius, and getSegment copies the first
            // circleProgress fraction of its length, for example half the circumference at 0.5.
            circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            // 先画整个正圆
            pathMeasure.getSegment(0, pathMeasure.getLength() * circleProgress, segmentPath, true);
            canvas.drawPath(segmentPath, paint);
            if (circleProgress == 1) { // 整个圆走完以后在继续绘制勾号
                // Tick points are fractions of the padded width, used for both axes; for w = 200
                // they are (75, 100), (100, 120) and (133.3, 80).
                tickPath.moveTo(w / 8 * 3, w / 2);
                tickPath.lineTo(w / 2, w / 5 * 3);
                tickPath.lineTo(w / 3 * 2, w / 5 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(tickPath, false);
                pathMeasure.getSegment(0, pathMeasure.getLength() * tickProgress, segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
        } else if (status == StatusEnum.LoadFailure) {
            paint.setColor(failureColor);
            circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            // 先画整个正圆
            pathMeasure.getSegment(0, pathMeasure.getLength() * circleProgress, segmentPath, true);
            canvas.drawPath(segmentPath, paint);
            if (circleProgress == 1) { // 整个圆走完以后继续绘制叉号
                // The first stroke runs from upper right to lower left across the middle third;
                // for w = 300 that is (200, 100) to (100, 200), and the second stroke below
                // crosses it from (100, 100) to (200, 200).
                crossPath1.moveTo(w / 3 * 2, w / 3);
                crossPath1.lineTo(w / 3, w / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossPath1, false);
                pathMeasure.getSegment(0, pathMeasure.getLength() * crossProgress1, segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
            if (crossProgress1 == 1) { // 叉号第一个动画走完再画第二个动画
                crossPath2.moveTo(w / 3, w / 3);
                crossPath2.lineTo(w / 3 * 2, w / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossPath2, false);
                pathMeasure.getSegment(0, pathMeasure.getLength() * crossProgress2, segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        // Only an EXACTLY spec is taken as given; otherwise the view asks for the diameter plus
        // one stroke width plus padding, for example 2 * 100 + 6 = 206 px with no padding.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (int) ((radius * 2) + strokeWidth + getPaddingLeft() + getPaddingRight());
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) ((radius * 2) + strokeWidth + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Clears every progress value and path so a new result animation starts from an empty drawing.
     */
    public final void resetPaths() {
        crossProgress2 = 0;
        circleProgress = 0;
        tickProgress = 0;
        crossProgress1 = 0;
        circlePath.reset();
        segmentPath.reset();
        crossPath2.reset();
        crossPath1.reset();
        tickPath.reset();
    }

    /**
     * 成功的时候执行此动画画出一个勾
     */
    public final void startSuccessAnimation() {
        ValueAnimator tickAnimator = ValueAnimator.ofFloat(0, 1);
        tickAnimator.addUpdateListener(this::updateTickProgress);
        // This must run before the set is built, since it replaces circleAnimator and the set has
        // to play the new instance.
        cancelResultAnimation();
        AnimatorSet set = new AnimatorSet();
        // The circleAnimator runs first and the tick follows it. setDuration on the set
        // gives each child 500 ms, so the whole sequence takes about 1 s.
        set.play(tickAnimator).after(circleAnimator);
        set.setDuration(500);
        resultAnimator = set;
        set.start();
    }

    /**
     * 失败的时候执行此动画画出一个叉
     */
    public final void startFailureAnimation() {
        ValueAnimator crossAnimator1 = ValueAnimator.ofFloat(0, 1);
        crossAnimator1.addUpdateListener(this::updateCrossProgress1);
        ValueAnimator crossAnimator2 = ValueAnimator.ofFloat(0, 1);
        crossAnimator2.addUpdateListener(this::updateCrossProgress2);
        cancelResultAnimation();
        AnimatorSet set = new AnimatorSet();
        // Plays the circle, then the first cross stroke, then the second; at 500 ms per child the
        // sequence takes about 1.5 s.
        set.play(crossAnimator1).after(circleAnimator).before(crossAnimator2);
        set.setDuration(500);
        resultAnimator = set;
        set.start();
    }

    private void cancelResultAnimation() {
        if (resultAnimator != null) {
            resultAnimator.cancel();
        }
        initCircleAnimator();
    }

    private void setStatus(StatusEnum status) {
        this.status = status;
    }

    public enum StatusEnum {
        Loading, LoadSuccess, LoadFailure, Stop;

        public static StatusEnum[] all() {
            return new StatusEnum[]{Loading, LoadSuccess, LoadFailure, Stop};
        }
    }
}
