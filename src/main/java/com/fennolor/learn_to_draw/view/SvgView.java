/*
 * Plays a drawing lesson from an SVG path document: the whole picture is shown first, then each
 * path group is traced in turn with a pencil image at the stroke tip while the parent PaintingView
 * pans and zooms to frame that group. load() resets the step state, and each advance() call
 * cancels any running animation, picks the next step and starts a zoom whose end launches the
 * PathAnimator. The PathAnimator drives setPercent from 0 to 1 through the "percent" property, and
 * each value rebuilds the partial path in updateSegment and redraws. Listeners hear when a step
 * ends or is skipped, and after the last step the parent zooms back out.
 */
package com.fennolor.learn_to_draw.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.fennolor.Learn.to.draw.animal.R;

import app.ads.SvgPathData;
import app.ads.SvgPathData.PathGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SvgView extends View {

    /**
     * loaded becomes true after the first load(); beforeStart keeps the full-picture bitmap on
     * screen until the first advance(); finished marks that the last step was passed; failed is
     * set when load() got a null path.
     */
    public boolean loaded, beforeStart = true, finished = false, failed = false;
    public SvgPathData document;
    /**
     * curStep indexes the path group being traced; pathIndex, set by updateSegment, is the segment
     * the pen is in, and onDraw draws every earlier segment in full.
     */
    public int curStep, pathIndex;
    public Path partialPath;
    public Paint strokePaint;
    public Set<PathListener> listeners;
    /**
     * Fraction of the current group's total length traced, from 0 to 1; onDraw treats exactly 0 as
     * no pencil and exactly 1 as drawing nothing of the step.
     */
    public float percent;

    public Bitmap pencilBitmap;
    public Rect pencilSrcRect;
    public RectF pencilDstRect;
    public int pencilHalfWidth;
    /**
     * Holds whichever parent zoom animation was created last; it is null until animateZoomToFit or
     * animateParentIn runs, which the first successful advance() does before any later call reads
     * it.
     */
    public ValueAnimator cameraAnimator;

    /**
     * Message 0 clears the traced stroke; reset() posts it with a 200 ms delay and advance()
     * removes any pending one so it cannot wipe a step that has just started.
     */
    public Handler resetHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                setPercent(0.0f);
            }
        }
    };

    public PathAnimator pathAnimator;

    /**
     * Runs when a path animation ends, including through cancel, because Animator.cancel also
     * dispatches onAnimationEnd; it empties the partial stroke and tells listeners which step just
     * ended.
     */
    public PathAnimator.EndCallback animatorCallback = new PathAnimator.EndCallback() {

        @Override
        public void onEnd() {
            setPercent(0.0f);
            for(PathListener listener : listeners)
                listener.onStepChanged(document.getPathGroups(), curStep);
        }
    };

    public SvgView(final Context context) {
        this(context, null);
    }

    public SvgView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void addListener(final PathListener listener) {
        listeners.add(listener);
    }

    /**
     * With animatorCallback still attached, this cancel notifies listeners through onEnd;
     * advance() clears the callback first when it notifies them itself.
     */
    public final void stopPathAnimator() {
        getPathAnimator().cancel();
    }

    public int getCurStepPos() {
        return curStep;
    }

    /**
     * One PathAnimator is created lazily and reused for every step, so its end listener is added
     * to the underlying animator only once.
     */
    public PathAnimator getPathAnimator() {
        if (this.pathAnimator == null) {
            this.pathAnimator = new PathAnimator(this);
        }

        return this.pathAnimator;
    }

    public List<PathGroup> getPaths() {
        return document.getPathGroups();
    }

    public Bitmap getSvgBitmap() {
        return document.getBitmap(strokePaint.getColor());
    }

    /**
     * Runs from the constructor, so document, paint and listeners exist before load(), addListener
     * or onDraw use them.
     */
    public final void initViews() {
        document = new SvgPathData();
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.svg_color));
        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.svg_lines_width));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        listeners = new HashSet<>();

        // Calculate the pencil bitmap and offsets for rotating it around the tip of the pencil
        pencilBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.pencil_draw);
        pencilHalfWidth = pencilBitmap.getWidth() / 2;
        pencilSrcRect = new Rect(0, 0, pencilBitmap.getWidth(), pencilBitmap.getHeight());
        pencilDstRect = new RectF();
    }

    /**
     * A null path only marks the view as failed: onDraw then draws nothing and advance() just
     * reports not playing. Either way the state returns to the full-picture preview, and the
     * redraw is posted to the view's message queue.
     */
    public void load(final String path) {
        if (path != null) {
            failed = false;
            document.load(getContext(), path);
            document.prepare();
            document.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        } else
            failed = true;
        curStep = 0;
        pathIndex = 0;
        beforeStart = true;
        finished = false;
        loaded = true;
        post(new Runnable() {

            @Override
            public void run() {
                invalidate();
            }
        });
    }
    /**
     * Returns false only when called again after the sequence has finished. The first call selects
     * step 0; later calls either skip to the next step or, on the last step, end the sequence.
     */
    public boolean advance() {
        resetHandler.removeMessages(0);
        resetPending = false;

        if (failed) {
            for (PathListener listener : listeners)
                listener.onPlayingChanged(false);

            return true;
        }
        // Forces the current step to its fully traced state, which onDraw renders as nothing for
        // that step.
        if (!beforeStart)
            setPercent(1.0f);
        if (beforeStart) {
            curStep = 0;
            beforeStart = false;
        } else {
            // The last step has index count − 1, so with five groups the call made while curStep
            // is 4 ends the sequence.
            if (curStep >= document.getPathGroupCount() - 1) {
                // finished all the steps
                if (!finished) { // transition to the finished state
                    // Captured before cancelling, because cancel makes isRunning false. The end
                    // callback is cleared first so the cancel does not also run animatorCallback
                    // and notify listeners twice.
                    final boolean wasAnimating = getPathAnimator().isRunning() || cameraAnimator.isRunning();
                    if (getPathAnimator().isRunning()) {
                        getPathAnimator().setEndCallback(null);
                        getPathAnimator().cancel();
                        percent = 1.f;
                        invalidate();
                    }
                    if (cameraAnimator.isRunning()) {
                        // Removing the listeners first stops the cancelled zoom's end handler from
                        // starting a new path animation.
                        cameraAnimator.removeAllListeners();
                        cameraAnimator.cancel();
                    }
                    finished = true;
                    for (PathListener listener : listeners) {
                        if (wasAnimating) {
                            // report the interrupted step as complete
                            listener.onStepChanged(document.getPathGroups(), curStep);
                        }
                        listener.onPlayingChanged(false);
                    }

                    animateParentIn();
                    return true;
                } else {
                    return false; // already finished
                }
            } else {
                // Skipping mid-animation cancels both animators with their end handlers detached,
                // then reports the interrupted step once here before moving on.
                if (getPathAnimator().isRunning() || cameraAnimator.isRunning()) {
                    // short-circuit
                    if (getPathAnimator().isRunning()) {
                        getPathAnimator().setEndCallback(null);
                        getPathAnimator().cancel();
                    }
                    if (cameraAnimator.isRunning()) {
                        cameraAnimator.removeAllListeners();
                        cameraAnimator.cancel();
                    }
                    for (PathListener listener : listeners)
                        listener.onStepChanged(document.getPathGroups(), curStep);
                }
                curStep++;
            }
        }
        // The zoom for the new curStep starts tracing when it ends, unless a reset is pending.
        animateZoomToFit();
        return true;
    }

    //当整张图片完成动画后，zoom out to origin state
    public final void animateParentIn() {
        // Tweens the parent's translation to 0 and scale to 1 over 500 ms from its values at call
        // time, so a start scale of 3 is 2 halfway. No end listener is attached, so no tracing
        // follows; the parent must be a PaintingView or the cast throws.
        final PaintingView parent = ((PaintingView) getParent());
        final float startX = parent.getTranslationX();
        final float startY = parent.getTranslationY();
        final float startScale = parent.getScaleX();
        cameraAnimator = ValueAnimator.ofFloat(0, 1);
        cameraAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator arg0) {
                final float percent = (Float) arg0.getAnimatedValue();
                final float transX = 0 - startX;
                final float transY = 0 - startY;
                final float scaleX = 1 - startScale;
                parent.setTranslationX(startX + (transX * percent));
                parent.setTranslationY(startY + (transY * percent));
                parent.setScaleX(startScale + (scaleX * percent));
                parent.setScaleY(startScale + (scaleX * percent));
            }
        });
        cameraAnimator.setDuration(500);
        cameraAnimator.start();
    }

    public final void animateZoomToFit() {
        // Bounding box of the step, found by sampling each segment's position at every unit of
        // length, seeded with the first point of segment 0.
        final PathGroup step = document.getPathGroup(curStep);
        final float[] point = new float[2];
        step.getSegment(0).measure.getPosTan(0, point, null);
        float minx = point[0];
        float maxx = point[0];
        float miny = point[1];
        float maxy = point[1];
        for (int i = 0; i < step.getSegmentCount(); i++) {
            for (float pos = 0; pos < step.getSegment(i).length; pos += 1) {
                step.getSegment(i).measure.getPosTan(pos, point, null);
                if (minx > point[0]) {
                    minx = point[0];
                } else if (maxx < point[0]) {
                    maxx = point[0];
                }
                if (miny > point[1]) {
                    miny = point[1];
                } else if (maxy < point[1]) {
                    maxy = point[1];
                }
            }
        }


        final PaintingView parent = ((PaintingView) getParent());
        final float startX = parent.getTranslationX();
        final float startY = parent.getTranslationY();
        final float startScale = parent.getScaleX();
        // The scale fits the box into 80% of the parent on its tighter axis, clamped to 1..6.
        // Example: parent 1000×800 and box x 100..300, y 200..600 give 4 and 1.6, so 1.6. A
        // zero-height box gives an infinite ratio that the min discards; if both sides are zero
        // the clamp yields 6.
        final float scaledMaxX = parent.getWidth() / (maxx - minx) * 0.8f;
        final float scaledMaxY = parent.getHeight() / (maxy - miny) * 0.8f;
        final float scaleX = (scaledMaxX < scaledMaxY) ? scaledMaxX : scaledMaxY;
        final float scaleFinX = (1 > scaleX) ? 1 : (scaleX < 6) ? scaleX : 6;
        final float scaledFinX = scaleFinX - startScale;
        final float scaleFinY = scaleFinX;
        // Moves the box centre to the parent centre, multiplied by the scale: (1000 − 100 − 300)/2
        // × 1.6 = 480 in the example, less the current translation because the update adds it
        // back.
        final float transX = ((parent.getWidth() - minx - maxx) / 2) * scaleFinX - startX;
        final float transY = ((parent.getHeight() - miny - maxy) / 2) * scaleFinY - startY;

        cameraAnimator = ValueAnimator.ofFloat(0, 1);
        cameraAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator arg0) {
                final float percent = (Float) arg0.getAnimatedValue();
                parent.setTranslationX(startX + (transX * percent));
                parent.setTranslationY(startY + (transY * percent));
                parent.setScaleX(startScale + (scaledFinX * percent));
                parent.setScaleY(startScale + (scaledFinX * percent));
            }
        });
        cameraAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            // A cancelled animator also reaches onAnimationEnd, which is why callers strip
            // listeners before cancelling. If reset() ran during the zoom, the step is cleared and
            // listeners notified instead of tracing.
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (resetPending) {
                    setPercent(0.0f);
                    if (animatorCallback != null)
                        animatorCallback.onEnd();
                }
                else {
                    startPathAnimation();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }
        });
        cameraAnimator.setDuration(500);
        cameraAnimator.start();
    }

    /**
     * Set by reset() and cleared only by advance(); while set, onDraw hides the pencil and a zoom
     * end does not start tracing.
     */
    public boolean resetPending = false;

    /**
     * Cancelling notifies listeners through animatorCallback if attached; the stroke is cleared
     * now and again 200 ms later unless advance() runs first.
     */
    public void reset() {
        resetPending = true;
        stopPathAnimator();
        setPercent(0.0f);
        resetHandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * The square root is truncated before multiplying by 60 ms: length 500 at parent scale 1 gives
     * 22.36 → 22 → 1320 ms, so zoomed-in steps trace more slowly.
     */
    public final void startPathAnimation() {
        getPathAnimator()
                .setEndCallback(animatorCallback)
                .setStartDelay(100)
                .setDuration((int) Math.sqrt(document.getPathGroups().get(curStep).getLength()
                        * ((View) getParent()).getScaleY()) * 60)
                .start();
    }

    public float[] penPosition = new float[2];

    /**
     * Walks the group's segments, subtracting each full length until the remainder fits in one;
     * the last segment ends the walk regardless. Example: segments 100, 50, 80 at percent 0.6 give
     * 138, which passes segment 0 and leaves 38, so pathIndex is 1 and partialPath is its first 38
     * units.
     */
    public final void updateSegment() {
        final PathGroup step = document.getPathGroup(curStep);
        float length = step.getLength() * percent;
        pathIndex = -1;
        partialPath = new Path();
        partialPath.rewind();
        float curLength = 0;
        do {
            ++pathIndex;
            length -= curLength;
            curLength = step.getSegmentLength(pathIndex);
        } while (length > curLength && pathIndex < step.getSegmentCount() - 1);
        step.getSegment(pathIndex).measure.getSegment(0, length, partialPath, true);
        step.getSegment(pathIndex).measure.getPosTan(length, penPosition, null);
        partialPath.rLineTo(0, 0);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Before the first step the whole document bitmap is drawn at the origin; afterwards only
        // the current group's traced part is drawn.
        if (loaded && !failed) {
            if (beforeStart) {
                // draw the whole picture before the first step
                canvas.drawBitmap(document.getBitmap(strokePaint.getColor()), 0, 0, null);
            } else {
                if (percent == 1) {

                } else {
                    for (int i = 0; i < pathIndex; ++i) {
                        try {
                            canvas.drawPath(document.getPathGroup(curStep).getSegment(i).path, strokePaint);
                        } catch (Exception e) { }
                    }
                    if (partialPath != null) {
                        canvas.drawPath(partialPath, strokePaint);
                    }

                    // avYPos combines the pen's y with the parent's translation and scale; the
                    // pencil tilts from −90° at the top to −135° at the bottom, rotating around
                    // the tip where the bitmap's top edge is centred.
                    if (percent != 0.0f && !resetPending) {
                        canvas.save();
                        final float trY = getHeight() / 2
                                - (((View) getParent()).getTranslationY() / ((View) getParent())
                                .getScaleY());
                        final float avYPos = getHeight() / 2 - ((trY - penPosition[1]) * ((View) getParent())
                                .getScaleY());
                        canvas.rotate(-90f - ((avYPos / getHeight()) * 45f), penPosition[0],
                                penPosition[1]);
                        // The pencil shrinks as the parent zooms in: scale 1 gives 1.0 and scale 6
                        // gives 0.30 of the bitmap size.
                        final float pencilScale = 1.14f - (0.14f * ((View) getParent())
                                .getScaleY());
                        pencilDstRect.set(penPosition[0] - (pencilHalfWidth * pencilScale),
                                penPosition[1],
                                penPosition[0] + (pencilHalfWidth * pencilScale),
                                penPosition[1] + (pencilBitmap.getHeight() * pencilScale));

                        canvas.drawBitmap(pencilBitmap, pencilSrcRect, pencilDstRect, null);
                        canvas.restore();
                    }
                }

            }
        }
    }

    /**
     * Does not invalidate; the change shows at the next redraw.
     */
    public void setBeforeStart(final boolean startState) {
        beforeStart = startState;
    }

    /**
     * Also the setter the ObjectAnimator reaches by the property name "percent", so renaming it
     * breaks the animation; it needs a loaded document because updateSegment reads group curStep.
     */
    public void setPercent(final float percent) {
        this.percent = percent;
        updateSegment();
        invalidate();
    }

    public void setWidthHeight(final int width, final int height) {
        document.setWidth(width);
        document.setHeight(height);
    }

    /**
     * Wraps one ObjectAnimator running the view's percent from 0 to 1; the setters only store
     * values that start() applies. The cancelled flag covers the start delay: isRunning is false
     * until the delay passes, so cancel() skips animator.cancel and the first update cancels and
     * clears instead.
     */
    public static class PathAnimator {

        public SvgView view;
        public final ObjectAnimator animator;
        public EndCallback endCallback;
        public StartCallback startCallback;
        public CallbackListener listener;
        /**
         * A null interpolator makes ValueAnimator run linearly.
         */
        public Interpolator interpolator;
        public boolean cancelled;
        public int duration = 350, startDelay = 0;

        public PathAnimator(final SvgView view) {
            this.view = view;
            animator = ObjectAnimator.ofFloat(view, "percent", 0.0f, 1.0f);
        }

        public void cancel() {
            if (animator.isRunning()) {
                animator.cancel();
            }
            cancelled = true;
        }

        public PathAnimator setStartDelay(final int startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public PathAnimator setDuration(final int duration) {
            this.duration = duration;
            return this;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        /**
         * The listener is registered once; passing null keeps it but makes the end a no-op, which
         * advance() relies on before cancelling.
         */
        public PathAnimator setEndCallback(final EndCallback callback) {
            endCallback = callback;
            if (listener == null) {
                listener = new CallbackListener();
                animator.addListener(listener);
            }
            return this;
        }

        public void start() {
            cancelled = false;
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.setStartDelay(startDelay);
            // Each start replaces the previous update listener, so only one is registered.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(final ValueAnimator arg0) {
                    if (cancelled) {
                        arg0.cancel();
                        view.setPercent(0.0f);
                    }
                }
            });
            animator.start();
        }

        public static interface EndCallback {

            public void onEnd();
        }

        public static interface StartCallback {
            public void onStart();
        }

        /**
         * Reads the callbacks when the events fire, so a newly set callback applies to an
         * animation already running.
         */
        public class CallbackListener implements Animator.AnimatorListener {

            public CallbackListener() {
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                if (startCallback != null) {
                    startCallback.onStart();
                }
            }

        }
    }

    /**
     * onStepChanged receives all groups and the index of the step that ended or was skipped; this
     * class only passes false to onPlayingChanged, when the sequence finishes or the load failed.
     */
    public interface PathListener {
        void onStepChanged(final List<PathGroup> paths, final int step);
        void onPlayingChanged(final boolean playing);
    }
}
