/*
 * Builds a stroke from touch points and draws it as a smoothed line of stamped circles. addPoint
 * stores each point in the action's point list and moves the two midpoints midStart and midEnd
 * along the stroke. draw then traces a quadratic Bézier from midStart through the second-to-last
 * point to midEnd and stamps a circle every getPointDistance pixels, widening the left, top, right
 * and bottom bounds as it goes. A point whose x plus y is zero marks the end of the stroke.
 * Subclasses change the look by overriding hooks such as getRadius, getPointDistance,
 * drawLinePoint, isDrawCirclePoint and initPaint.
 */
package com.fennolor.learn_to_draw.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennolor.learn_to_draw.bean.BaseAction;
import com.fennolor.learn_to_draw.bean.Point;

public abstract class BaseBrush<T extends BaseAction> {

    private static final String TAG = "Brush";

    public Paint mPaint;

    private Point curPoint;

    public Context mContext;

    private Point lastDrawPoint;

    private float top;

    private float left;

    private float bottom;

    private float right;

    public BaseBrush(Context context) {
        mContext = context;
        // The bounds start inverted, at the largest and smallest ints, so the first updateBoundary
        // call replaces them with the first stamp's edges.
        top = Integer.MAX_VALUE;
        left = Integer.MAX_VALUE;
        bottom = Integer.MIN_VALUE;
        right = Integer.MIN_VALUE;

        // These hooks run inside the superclass constructor, before any subclass field
        // initializers or constructor body, so an override must not rely on the subclass's own
        // fields being set yet.
        initBaseAction();
        if (null == baseAction) {
            baseAction = (T) new BaseAction();
        }
        baseAction.setBrushName(getClass().getName());
        lastPoint = new Point();
        initPaint();
    }

    public T baseAction;

    public void initBaseAction() {

    }

    public void initByBaseAction(BaseAction baseAction) {

    }

    private float pythag(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Point lastPoint;

    /**
     * Returns false only for null. The first point sets both midpoints to itself and sets
     * lastScale to getCurScale(0), which is 1. An end marker (x+y == 0) moves midEnd to the last
     * real point. Any other point moves midEnd to the midpoint between the previous point and the
     * new one.
     */
    public boolean addPoint(Point point) {

        if (point == null) {
            return false;//去除不规范的数据点
        }
        if (baseAction.getPoints().size() == 0) {
            midEnd = point;
            midStart = midEnd;
            lastPoint.setX(point.getX());
            lastPoint.setY(point.getY());
            lastScale = getCurScale(0);
            lastVelocity = point.velocityFrom(null);
        } else if (point.getX() + point.getY() == 0) {
            midStart = midEnd;
            midEnd = getPosPointFromEnd(0);
        } else {
            Point prePt = baseAction.getPoints().get(baseAction.getPoints().size() - 1);

            midStart = midEnd;
            midEnd = midPoint(getPosPointFromEnd(0), point);

            //动态处理宽度度
            float velocity = point.velocityFrom(prePt);
            // This is a low-pass filter: with weight 0.5, a raw velocity of 4 and lastVelocity of
            // 2 give 3.
            velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * lastVelocity;
            curScale = getCurScale(velocity);
        }

        baseAction.getPoints().add(point);
        return true;
    }

    public float getRadius() {
        return baseAction.getRadius();
    }

    public int getColor() {
        return baseAction.getColor();
    }

    public void setColor(int color) {
        baseAction.setColor(color);
        if (null != mPaint) {
            mPaint.setColor(color);
        }
    }

    public float distance(float x1, float y1, float x2, float y2) {
        return pythag((x1 - x2), (y1 - y2));
    }

    public T getAction() {
        return baseAction;
    }

    public int size() {
        return baseAction.getPoints().size();
    }

    public Point getPosPoint(int pos) {
        return baseAction.getPoints().get(pos);
    }

    public Point getPosPointFromEnd(int pos) {
        return baseAction.getPoints().get(baseAction.getPoints().size() - 1 - pos);
    }

    public Point midStart;

    public Point midEnd;

    public boolean isEnd() {
        return getPosPointFromEnd(0).getX() + getPosPointFromEnd(0).getY() == 0;
    }

    private float lastVelocity;//上一个点滑动速度

    private float lastScale;

    private float curScale;

    private float VELOCITY_FILTER_WEIGHT = 0.5f;

    /**
     * Maps speed to a width factor. Velocity 0 gives 5/5 = 1, velocity 1 gives 4/5 = 0.8, and any
     * velocity of 3 or more is clamped to 2/5 = 0.4.
     */
    private float getCurScale(float velocity) {
        float res = 5 - velocity;
        if (res < 2) {
            res = 2;
        }
        return res / 5;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    /**
     * A tap, meaning one point plus an end marker (size 2), or two points plus a marker (size 3),
     * draws a single dot. Two points with no marker are not enough for a Bézier segment yet, so
     * size 3 or more is needed before drawLine runs.
     */
    public void draw(Canvas canvas) {
        if (null == canvas || size() < 2) {
            return;
        }
        if (size() < 4 && isEnd()) {
            if (isDrawCirclePoint()) {
                drawCirclePoint(canvas);
            }
            return;
        }
        if (size() == 2) {
            return;
        }

        drawLine(canvas);
    }

    public void setRadius(int radius) {
        baseAction.setRadius(radius);
    }

    public boolean isDrawCirclePoint() {
        return true;
    }

    public void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * This sets the bounds to the dot's square instead of merging with earlier bounds.
     */
    public void drawCirclePoint(Canvas canvas) {
        canvas.drawCircle(getPosPoint(0).getX(), getPosPoint(0).getY(), getRadius(), mPaint);
        left = getPosPoint(0).getX() - getRadius();
        right = getPosPoint(0).getX() + getRadius();
        top = getPosPoint(0).getY() - getRadius();
        bottom = getPosPoint(0).getY() + getRadius();
    }

    public void setCurPoint(Point curPoint) {
        this.curPoint = curPoint;
    }

    /**
     * 绘制线
     *
     * @param canvas
     */
    public void drawLine(Canvas canvas) {

        //以 midStart、倒数第二个点、midEnd 为控制点的二次贝塞尔曲线，t=[0,1]
        float tIncrement = 0.1f / distance(
                midStart.getX(), midStart.getY(), midEnd.getX(), midEnd.getY());

        // The scale is interpolated across the segment from the last segment's scale to the new
        // one, so the stroke width changes smoothly.
        float deltScale = curScale - lastScale;

        // The step is 0.1 divided by the midpoint distance, so a 20px span gives steps of 0.005,
        // or 200 samples. If midStart equals midEnd the step is infinite and only t = 0 is
        // sampled.
        for (float t = 0; t < 1; t += tIncrement) {
            //开始点坐标 大贝塞尔控制点= [开始点+点]/2=开始点控制点+结束点控制点
            float startMidx = getPt(midStart.getX(), getPosPointFromEnd(1).getX(), t);
            float startMidy = getPt(midStart.getY(), getPosPointFromEnd(1).getY(), t);

            //结束点坐标 大贝塞尔控制点= [点+结束点]/2=开始点控制点+结束点控制点
            float midEndx = getPt(getPosPointFromEnd(1).getX(), midEnd.getX(), t);
            float midEndy = getPt(getPosPointFromEnd(1).getY(), midEnd.getY(), t);

            //绘制线,大贝塞尔线
            float x = getPt(startMidx, midEndx, t);
            float y = getPt(startMidy, midEndy, t);

            // Samples closer than getPointDistance to the last stamped position are skipped. This
            // keeps the stamps evenly spaced however dense the samples are.
            if (distance(x, y, lastPoint.getX(), lastPoint.getY()) >= getPointDistance()) {

                float pointScale;
                if(hasScaleByVelocity()){
                    pointScale = lastScale + t * deltScale;
                }else {
                    pointScale = 1;
                }
                drawLinePoint(canvas, x, y, pointScale);
                lastPoint.setX(x);
                lastPoint.setY(y);
            }
        }
        // The current scale becomes the starting scale for the next segment.
        lastScale = curScale;

    }

    public void drawLinePoint(Canvas canvas, float x, float y) {
        updateBoundary(x, y, getRadius());
        canvas.drawCircle(x, y, getRadius(), mPaint);
    }

    public void drawLinePoint(Canvas canvas, float x, float y, float scale) {
        updateBoundary(x, y, getRadius() * scale);
        canvas.drawCircle(x, y, getRadius() * scale, mPaint);
    }

    /**
     * The bounds grow outward by extraR around (x, y). If setCurPoint was given a point, that
     * point is also moved to the latest stamp position.
     */
    public void updateBoundary(float x, float y, float extraR) {
        if (null != curPoint) {
            curPoint.setX(x);
            curPoint.setY(y);
        }
        left = left < (x - extraR) ? left : (x - extraR);
        right = right > (x + extraR) ? right : (x + extraR);
        top = top < (y - extraR) ? top : (y - extraR);
        bottom = bottom > (y + extraR) ? bottom : (y + extraR);
    }

    public boolean hasScaleByVelocity() {
        return false;
    }

    public float getPointDistance() {
        return 1;
    }

    /**
     * Linear interpolation: n1 = 10, n2 = 20 and perc = 0.25 give 12.5.
     */
    public float getPt(float n1, float n2, float perc) {
        return ((n2 - n1) * perc) + n1;
    }

    //两点的中点
    public Point midPoint(Point p1, Point p2) {
        return new Point((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    public void setSrcArray(boolean[][] srcArray) {
    }

    public boolean isChartlet() {
        return false;
    }

}
