/*
 * Hosts a stack of drawing layers and turns touches into brush strokes, bucket fills and undoable
 * steps. A touch on the UI thread posts a DrawTask to a background HandlerThread. That task draws
 * the stroke onto topView while reading the move points the UI thread leaves in pendingPoint. The
 * finished stroke is cropped into a PaintStep and merged into the color or chartlet layer back on
 * the UI thread. Steps live in a memory-bounded LRU cache keyed by step number; undo and redo move
 * stepIndex and replay the steps over maskBitmap, into which evicted steps are drawn.
 * onLayoutChange must run first, since it sizes the layers and creates the draw thread, step cache
 * and bucket filler that the other methods use.
 */
package com.fennolor.learn_to_draw.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.LruCache;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.Point;
import com.fennolor.learn_to_draw.brush.BaseBrush;
import com.fennolor.learn_to_draw.brush.ChuSeXian;
import com.fennolor.learn_to_draw.brush.Eraser;

import app.ads.BitmapUtils;
import app.ads.BrushFactory;
import app.ads.BucketFiller;
import app.ads.Image;
import app.ads.PaintStep;
import app.ads.SvgPathData;

import java.util.List;

public class PaintingView extends FrameLayout implements SvgView.PathListener, View.OnLayoutChangeListener {
    /**
     * Five full-size layers; the draw thread and the UI thread both write to them during a stroke.
     */
    public PaintingMainView colorView;
    public PaintingChartletView chartletView;
    public PaintingTrackView trackView;
    public PaintingTopView topView;
    public SvgView svgView;
    /**
     * Runs work on drawThread's looper; onLayoutChange replaces it whenever it handles a new size.
     */
    public Handler drawHandler;
    public HandlerThread drawThread;
    public BaseBrush currentBrush;
    /**
     * Undo history counters: stepCount is the highest recorded step, stepIndex is the step shown,
     * and baseStep is the last key evicted from the cache, below which undo stops.
     */
    public int stepCount;
    public int baseStep;
    public int stepIndex;
    public int viewWidth;
    public int viewHeight;
    /**
     * Set when a second finger lands or the gesture is cancelled; a stroke that ends with it set
     * is neither recorded as a step nor merged into the layers.
     */
    public boolean touchAborted = false;
    public int brushColor;
    public LruCache<Integer, PaintStep> stepCache;
    /**
     * The stop signal for the DrawTask loop, which reads it on the draw thread; the UI thread sets
     * it on finger up, on cancel and on a second pointer.
     */
    public volatile boolean multiTouch = false;
    /**
     * Handshake flag: the draw thread sets it before posting the merge to the UI thread, then
     * sleeps in a loop until the UI thread clears it.
     */
    public volatile boolean drawing = false;
    /**
     * Latest move point from the UI thread, waiting for the draw thread; a newer move overwrites
     * one not yet taken.
     */
    public volatile Point pendingPoint = null;
    public String brushName;
    public PaintingListener paintingListener;
    public Image paintingData;
    /**
     * Holds only the image bounds read in setImage; onMeasure uses outWidth to size and scale the
     * view.
     */
    public BitmapFactory.Options decodeOptions;
    public float minScale;
    /**
     * Base image drawn under the replayed steps in redrawSteps; evicted steps are drawn into it,
     * so their pixels stay visible after they can no longer be undone.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public String svgResId;
    public ProgressDialog loadingDialog;
    /**
     * While true, onTouchEvent ignores all touches.
     */
    public boolean loading = true;
    /**
     * When true, finger up runs a bucket fill in bucket mode and the eraser gets its plain
     * background; when false, finger up only calls onTouchEnd.
     */
    public boolean freshCanvas = false;
    public BucketFiller bucketFiller;
    /**
     * False after undo, redo or a reload; the next stroke then drops the redo steps above
     * stepIndex before it draws.
     */
    public boolean stepCommitted;
    public boolean skipRedraw = false;
    /**
     * Set while the SVG view advances; touches are ignored until onStepChanged or onPlayingChanged
     * clears it.
     */
    public boolean busy = false;
    public boolean bucketMode = false;
    public boolean eraserMode = false;
    public boolean colorMode = false;
    /**
     * setColorMode(true) clears this flag, so the next loadPainting only resets the counters and
     * keeps the layers and cache; that call sets the flag again.
     */
    public boolean skipNextClear = true;
    public int downCount;
    public boolean drawFinished;

    public PaintingView(Context context) {
        this(context, null);
    }

    public PaintingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The child views are created before initDefaults registers the layout listener, which sizes
     * them.
     */
    public PaintingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        createChildViews();
        initDefaults();
    }

    public final void initDefaults() {
        this.brushName = ChuSeXian.class.getName();
        this.stepCount = 0;
        this.baseStep = 0;
        this.stepIndex = 0;
        this.stepCommitted = true;
        addOnLayoutChangeListener(this);
    }

    /**
     * Layers are drawn in the order they are added, so topView, added last, sits over colorView,
     * trackView, svgView and chartletView. The -1 values are MATCH_PARENT, and all five layers
     * share one LayoutParams object.
     */
    public final void createChildViews() {
        this.colorView = new PaintingMainView(getContext());
        this.topView = new PaintingTopView(getContext());
        this.trackView = new PaintingTrackView(getContext());
        this.chartletView = new PaintingChartletView(getContext());
        this.svgView = new SvgView(getContext());
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.colorView.setLayoutParams(layoutParams);
        this.topView.setLayoutParams(layoutParams);
        this.svgView.setLayoutParams(layoutParams);
        this.trackView.setLayoutParams(layoutParams);
        this.chartletView.setLayoutParams(layoutParams);
        addView(this.colorView);
        addView(this.trackView);
        addView(this.svgView);
        addView(this.chartletView);
        addView(this.topView);
        // The track and chartlet layers stay hidden until loadPainting or color-mode loading shows
        // them.
        this.trackView.setVisibility(View.INVISIBLE);
        this.chartletView.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a new history on top of the current track image: counters reset, the cache is
     * replaced if it is not empty, and the track bitmap is copied into the mask so that undo
     * returns to it.
     */
    public void exitColorMode() {
        if (this.stepCache.size() > 0) {
            // A new cache replaces the old one rather than evicting from it, so the old steps are
            // dropped without being drawn into the mask.
            this.stepCache = new StepCache();
        }
        this.stepCount = 0;
        this.stepIndex = 0;
        this.baseStep = 0;
        this.stepCommitted = false;
        this.freshCanvas = true;
        if (this.maskCanvas == null) {
            // The mask is created at this view's current size the first time it is needed and is
            // cleared to transparent after that.
            this.maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.maskCanvas = new Canvas(this.maskBitmap);
        } else {
            this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        this.maskCanvas.drawBitmap(this.trackView.getBitmap(), 0.0f, 0.0f, null);
        this.colorView.clearReady();
        Bitmap bitmap = this.colorView.getBitmap();
        // The color and track bitmaps swap places: the color layer now shows the former track
        // image, which matches the mask, and the track view takes the old color bitmap.
        this.colorView.setBitmap(this.trackView.getBitmap());
        this.trackView.setBitmap(bitmap);
        this.colorView.invalidate();
        this.trackView.setVisibility(View.INVISIBLE);
        this.chartletView.setVisibility(View.INVISIBLE);
    }

    public void nextStep() {
        // busy blocks touches until the SVG view reports the new step through onStepChanged.
        this.busy = true;
        this.svgView.advance();
    }

    // Steps through the rest of the tutorial at once, as pressing next step until it ends would.
    public void skipToEnd() {
        this.busy = true;
        // Each call to advance does the work and returns false at the end, so the loop body is
        // empty.
        while (this.svgView.advance()) {
        }
    }

    /**
     * Quits the draw thread and frees the layer bitmaps, the undo cache, the mask and the bucket
     * filler.
     */
    public void release() {
        try {
            if (this.drawThread != null) {
                this.drawThread.quit();
            }
            this.colorView.recycleBitmap();
            this.trackView.releaseBitmap();
            this.topView.recycleBitmap();
            if (this.stepCache != null) {
                // LruCache.evictAll reports each entry to entryRemoved as evicted, so every cached
                // step is drawn into the mask and its bitmap recycled before the mask itself is
                // recycled below.
                this.stepCache.evictAll();
                this.stepCache = null;
            }
            if (this.maskBitmap != null) {
                this.maskBitmap.recycle();
            }
            this.maskBitmap = null;
            this.bucketFiller.release();
            this.bucketFiller = null;
        } catch (NullPointerException e) {
        }
    }

    public void pauseSvg() {
        // Only the SVG view is reset; the painting layers and the step history stay as they are.
        this.svgView.reset();
    }

    /**
     * Starts a painting pass over the current image: the history is cleared, the mask and layers
     * are set up, and the bucket filler is rebuilt on the draw thread behind a modal loading
     * dialog.
     */
    public void loadPainting() {
        this.skipRedraw = false;
        this.busy = false;
        this.stepCount = 0;
        this.stepIndex = 0;
        this.baseStep = 0;
        this.stepCommitted = false;
        // After setColorMode(true), one call returns here with the counters reset but the layers
        // and cache kept, and it re-arms skipNextClear for the next call.
        if (!this.skipNextClear) {
            this.skipNextClear = true;
            return;
        }
        if (this.stepCache.size() > 0) {
            this.stepCache = new StepCache();
        }
        if (this.maskCanvas == null) {
            this.maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.maskCanvas = new Canvas(this.maskBitmap);
        } else {
            this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        // The mask takes the track image before the swap below, so after the swap it matches what
        // the color layer shows, and undo down to baseStep restores it.
        if (this.trackView.getBitmap() != null) {
            this.maskCanvas.drawBitmap(this.trackView.getBitmap(), 0.0f, 0.0f, null);
        }
        this.colorView.markSvgLoaded();
        // With no track bitmap yet, the track view gets a copy of the color bitmap and the color
        // layer is cleared; otherwise the two bitmaps swap.
        if (this.trackView.getBitmap() == null) {
            this.trackView.setBitmap(Bitmap.createBitmap(this.colorView.getBitmap()));
            this.colorView.clearCanvas();
        } else {
            Bitmap bitmap = this.colorView.getBitmap();
            this.colorView.setBitmap(this.trackView.getBitmap());
            this.trackView.setBitmap(bitmap);
        }
        this.colorView.invalidate();
        this.trackView.invalidate();
        this.trackView.setVisibility(View.VISIBLE);
        this.chartletView.setVisibility(View.VISIBLE);
        this.loadingDialog.setMessage(getResources().getString(net.pubnative.lite.sdk.R.string.loading));
        // The filler is rebuilt on the draw thread, after any task already queued there, from the
        // track bitmap chosen above; the dialog closes once it is ready.
        this.drawHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bucketFiller == null) {
                    bucketFiller = new BucketFiller();
                }
                bucketFiller = bucketFiller.withBitmap(PaintingView.this.trackView.getBitmap());
                loadingDialog.dismiss();
            }
        });
        // Touching outside the dialog does not close it, so painting waits for the filler.
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
    }

    // Returns 1 if there is nothing to redo, 2 if the last step was reached, 3 otherwise.
    public int redo() {
        // Example: with stepIndex 3 and stepCount 5, a call moves to 4 and returns 3; a second
        // call moves to 5 and returns 2; a third returns 1 without redrawing.
        if (this.stepIndex == this.stepCount) {
            return 1;
        }
        // Clearing stepCommitted makes the next stroke discard the steps above the new stepIndex.
        this.stepCommitted = false;
        this.stepIndex++;
        redrawSteps();
        if (this.stepIndex == this.stepCount) {
            return 2;
        }
        return 3;
    }

    // Returns 1 if there is nothing to undo, 2 if the first kept step was reached, 3 otherwise.
    public int undo() {
        // Example: with baseStep 2 and stepIndex 4, a call moves to 3 and returns 3, then to 2 and
        // returns 2; steps at or below baseStep were evicted and survive only in the mask.
        if (this.stepIndex == this.baseStep) {
            return 1;
        }
        this.stepCommitted = false;
        this.stepIndex--;
        redrawSteps();
        if (this.stepIndex == this.baseStep) {
            return 2;
        }
        return 3;
    }

    /**
     * Flattens the layers onto a new viewWidth by viewHeight bitmap filled with canvas_color; the
     * chartlet layer is always drawn last, on top.
     */
    public Bitmap getSaveBitmap(boolean withTrack) {
        Bitmap bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.canvas_color));
        // With withTrack the track layer is drawn over the color layer; without it the order is
        // reversed, and a missing track bitmap or a missing or recycled color bitmap is skipped.
        if (withTrack) {
            canvas.drawBitmap(this.colorView.getBitmap(), 0.0f, 0.0f, null);
            canvas.drawBitmap(this.trackView.getBitmap(), 0.0f, 0.0f, null);
        } else {
            if (this.trackView.getBitmap() != null) {
                canvas.drawBitmap(this.trackView.getBitmap(), 0.0f, 0.0f, null);
            }
            if (!(this.colorView.getBitmap() == null || this.colorView.getBitmap().isRecycled())) {
                canvas.drawBitmap(this.colorView.getBitmap(), 0.0f, 0.0f, null);
            }
        }
        canvas.drawBitmap(this.chartletView.getBitmap(), 0.0f, 0.0f, null);
        return bitmap;
    }

    public Bitmap getTrackBitmap() {
        return this.trackView.getBitmap();
    }

    public Bitmap getColorBitmap() {
        return this.colorView.getBitmap();
    }

    public Bitmap getChartletBitmap() {
        return this.chartletView.getBitmap();
    }

    /**
     * Picking a named brush leaves bucket mode; eraser mode is left as it is.
     */
    public void setBrushName(String name) {
        this.bucketMode = false;
        this.brushName = name;
    }

    public void setEraserMode(boolean isEraser) {
        this.bucketMode = false;
        // The argument switches the eraser on or off.
        this.eraserMode = isEraser;
        this.colorView.setEraserMode(isEraser);
        this.chartletView.setEraserMode(isEraser);
    }

    /**
     * Bucket mode and eraser mode exclude each other: turning bucket mode on or off switches the
     * eraser off here and in both layers.
     */
    public void setBucketMode(boolean isBucket) {
        this.bucketMode = isBucket;
        this.eraserMode = false;
        this.colorView.setEraserMode(false);
        this.chartletView.setEraserMode(this.eraserMode);
    }

    /**
     * Zero means no color was chosen; strokes and fills then use BitmapUtils.getDefaultColor.
     */
    public void setColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void setPaintingListener(PaintingListener listener) {
        this.paintingListener = listener;
    }

    /**
     * Rebuilds the color and chartlet layers from scratch: the mask goes under the color layer,
     * then steps baseStep+1 through stepIndex are replayed in order. Example: baseStep 2 and
     * stepIndex 5 replay steps 3, 4 and 5.
     */
    public final void redrawSteps() {
        this.colorView.clearCanvas();
        Canvas canvas = this.colorView.getCanvas();
        if (this.maskBitmap != null) {
            canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
        }
        this.chartletView.clearLayer();
        for (int i = this.baseStep + 1; i <= this.stepIndex && i > 0; i++) {
            PaintStep step = this.stepCache.get(i);
            try {
                // Eraser steps cut their pixels out of both layers with DST_OUT, chartlet steps go
                // only to the chartlet layer, and all other steps are drawn over the color layer.
                if (step.isEraser()) {
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    this.chartletView.getCanvas().drawBitmap(step.getBitmap(), step.getLeft(), step.getTop(), paint);
                    canvas.drawBitmap(step.getBitmap(), step.getLeft(), step.getTop(), paint);
                } else if (step.isChartlet()) {
                    this.chartletView.getCanvas().drawBitmap(step.getBitmap(), step.getLeft(), step.getTop(), null);
                } else {
                    canvas.drawBitmap(step.getBitmap(), step.getLeft(), step.getTop(), null);
                }
            } catch (NullPointerException e) {
                // The step was evicted: history ends at the previous one.
                e.printStackTrace();
                this.stepCount = i - 1;
                this.stepIndex = i - 1;
                return;
            }
        }
        // View.invalidate must be called on the UI thread, so the color layer is invalidated only
        // when this runs on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.colorView.invalidate();
        }
    }

    /**
     * Turns the area the current brush touched into a PaintStep. The brush bounds are clipped to
     * the view, to the top layer bitmap and to rect if one is given, and that part of topView's
     * bitmap is copied. Example: bounds left -5, top 10, right 200, bottom 150 on a 100 by 100
     * view give a 100 by 90 crop at (0, 10).
     */
    public final void addStepFromRect(Rect rect) {
        int left;
        int top;
        int right = Math.min(getWidth(), this.topView.getBitmap().getWidth());
        int bottom = Math.min(getHeight(), this.topView.getBitmap().getHeight());
        if (this.currentBrush.getLeft() > 0.0f) {
            left = (int) this.currentBrush.getLeft();
        } else {
            left = 0;
        }
        if (this.currentBrush.getTop() > 0.0f) {
            top = (int) this.currentBrush.getTop();
        } else {
            top = 0;
        }
        if (this.currentBrush.getRight() < ((float) right)) {
            right = (int) this.currentBrush.getRight();
        }
        if (this.currentBrush.getBottom() < ((float) bottom)) {
            bottom = (int) this.currentBrush.getBottom();
        }
        if (rect != null) {
            if (left <= rect.left) {
                left = rect.left;
            }
            if (top <= rect.top) {
                top = rect.top;
            }
            if (right >= rect.right) {
                right = rect.right;
            }
            if (bottom >= rect.bottom) {
                bottom = rect.bottom;
            }
        }
        // An empty or inverted area records nothing and leaves the counters unchanged.
        int width = right - left;
        if (width > 0) {
            int height = bottom - top;
            if (height > 0) {
                Bitmap createBitmap = Bitmap.createBitmap(this.topView.getBitmap(), left, top, width, height);
                PaintStep paintStep = new PaintStep();
                if (this.eraserMode) {
                    paintStep.setEraser(true);
                }
                paintStep.setChartlet((this.currentBrush == null || !this.currentBrush.isChartlet()) ? false : true);
                paintStep.setBitmap(createBitmap);
                paintStep.setLeft(left);
                paintStep.setTop(top);
                // The new step becomes the newest, so stepCount follows stepIndex; put may evict
                // old steps into the mask through StepCache.entryRemoved.
                this.stepIndex++;
                this.stepCount = this.stepIndex;
                this.stepCache.put(this.stepIndex, paintStep);
            }
        }
    }

    /**
     * inJustDecodeBounds decodes no pixels, only the image size; onMeasure then lays the view out
     * at that width and scales it.
     */
    public void setImage(Image image) {
        this.paintingData = image;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getImagePath(), this.decodeOptions);
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The parameters are the new and old left, top, right and bottom; setup runs only when the
        // new size is non-zero and differs from the old one.
        int i9 = i3 - i;
        int i10 = i4 - i2;
        if (!(i9 == 0 || i10 == 0)) {
            if (!(i9 == i7 - i5 && i10 == i8 - i6)) {
                // A new loading dialog is made unless one is already showing.
                if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
                    this.loadingDialog = new ProgressDialog(getContext());
                    this.loadingDialog.setMessage(getResources().getString(net.pubnative.lite.sdk.R.string.loading));
                    this.loadingDialog.setCanceledOnTouchOutside(false);
                    this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            // Keycode 4 is KEYCODE_BACK; returning true consumes it, so the back
                            // key does not close the dialog.
                            return i == 4;
                        }
                    });
                    this.loadingDialog.show();
                }
                // onMeasure normally sets these; the measured size is used only when one of them
                // is still zero.
                if (this.viewWidth == 0 || this.viewHeight == 0) {
                    this.viewWidth = getMeasuredWidth();
                    this.viewHeight = getMeasuredHeight();
                }
                this.topView.createBuffers(this.viewWidth, this.viewHeight);
                this.colorView.initBuffers(this.viewWidth, this.viewHeight);
                this.trackView.setSize(this.viewWidth, this.viewHeight);
                this.chartletView.setSize(this.viewWidth, this.viewHeight);
                // In color mode the SVG view is hidden (8 is View.GONE); otherwise this view,
                // topView and colorView receive its path callbacks.
                if (this.colorMode) {
                    this.svgView.setVisibility(8);
                } else {
                    this.svgView.addListener(this);
                    this.svgView.addListener(this.topView);
                    this.svgView.addListener(this.colorView);
                }
                this.svgView.setWidthHeight(this.viewWidth, this.viewHeight);
                // A new filler replaces any earlier one; in color mode the draw task below binds
                // it to the track bitmap.
                this.bucketFiller = new BucketFiller();
                if (this.stepCache == null) {
                    this.stepCache = new StepCache();
                }
                // quit drops any pending tasks on an earlier draw thread, and a new thread is
                // started for the new handler.
                if (this.drawThread != null) {
                    this.drawThread.quit();
                }
                this.drawThread = new HandlerThread("");
                this.drawThread.start();
                this.drawHandler = new Handler(this.drawThread.getLooper());
                if (this.colorMode) {
                    this.trackView.setVisibility(View.VISIBLE);
                    this.chartletView.setVisibility(View.VISIBLE);
                }
                this.drawHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        // Color mode loads the layers on the draw thread: the saved color, track
                        // and chartlet images when paintingData is set, otherwise the SVG bitmap
                        // or a blank bitmap as the track.
                        if (colorMode) {
                            if (paintingData != null) {
                                PaintingView.this.colorView.setPainting(paintingData.getColorPath());
                                PaintingView.this.trackView.setPainting(paintingData.getTrackPainting());
                                if (paintingData.getChartletPainting() != null) {
                                    PaintingView.this.chartletView.setPainting(paintingData.getChartletPainting());
                                }
                                // The mask is filled from the saved color image, so undo down to
                                // baseStep returns to that image.
                                if (PaintingView.this.maskCanvas == null) {
                                    PaintingView.this.maskBitmap = Bitmap.createBitmap(PaintingView.this.getWidth(), PaintingView.this.getHeight(), Bitmap.Config.ARGB_8888);
                                    PaintingView.this.maskCanvas = new Canvas(PaintingView.this.maskBitmap);
                                } else {
                                    PaintingView.this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                }
                                bitmap = BitmapFactory.decodeFile(paintingData.getColorPath());
                                if (bitmap != null) {
                                    PaintingView.this.maskCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                                }
                            } else {
                                if (svgResId != null) {
                                    PaintingView.this.svgView.load(svgResId);
                                    Bitmap svgBitmap = PaintingView.this.svgView.getSvgBitmap();
                                    PaintingView.this.trackView.setPainting(svgBitmap);
                                } else {
                                    PaintingView.this.trackView.setPainting(Bitmap.createBitmap(PaintingView.this.getWidth(), PaintingView.this.getHeight(), Bitmap.Config.ARGB_8888));
                                }
                                PaintingView.this.colorView.setPainting(null);
                            }
                            if (PaintingView.this.bucketFiller == null) {
                                PaintingView.this.bucketFiller = new BucketFiller();
                            }
                            PaintingView.this.bucketFiller = PaintingView.this.bucketFiller.withBitmap(PaintingView.this.trackView.getBitmap());
                        } else {
                            // Outside color mode only the SVG is loaded here, and the half-second
                            // sleep delays closing the dialog.
                            if (PaintingView.this.svgResId != null) {
                                PaintingView.this.svgView.load(svgResId);
                            }
                            SystemClock.sleep(500);
                        }
                        PaintingView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    try {
                                        loadingDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                // Color mode enables touches now; otherwise touches wait for the
                                // SVG callbacks, and with no SVG set the first step is started
                                // directly.
                                if (colorMode) {
                                    loading = false;
                                    freshCanvas = true;
                                } else if (svgResId == null) {
                                    nextStep();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The view is made square, using the smaller of the two spec sizes.
        this.viewHeight = Math.min(this.viewWidth, this.viewHeight);
        this.viewWidth = this.viewHeight;
        // With the image bounds known, the view is laid out at the image's own width and scaled to
        // the square side. Example: a 1080 by 1920 spec and a 540-pixel-wide image give minScale
        // 2.0 and a 540 by 540 layout drawn at twice its size.
        if (this.decodeOptions != null) {
            this.minScale = ((float) this.viewHeight) / ((float) this.decodeOptions.outWidth);
            this.viewHeight = this.decodeOptions.outWidth;
            this.viewWidth = this.viewHeight;
            // 3.4028235E38f is Float.MAX_VALUE; a zero outWidth makes the division infinite, which
            // is capped here.
            if (this.minScale > 3.4028235E38f) {
                this.minScale = 3.4028235E38f;
            }
            setScaleX(this.minScale);
            setScaleY(this.minScale);
        } else {
            this.minScale = 1.0f;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        this.loading = false;
        this.freshCanvas = true;
        this.busy = false;
        this.paintingListener.onSvgReset();
    }

    @Override
    public void onStepChanged(List<SvgPathData.PathGroup> list, int stepPosition) {
        this.busy = false;
        this.loading = false;
        this.freshCanvas = false;
        this.paintingListener.onSvgPathsLoaded();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked not to intercept, so single-finger strokes reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the current stroke without recording it, lets the parent
                // intercept again, and returns false without passing the event on to the children
                // or to onTouchEvent.
                this.multiTouch = true;
                this.touchAborted = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading or while the SVG is animating (busy), touches are not consumed.
        if (this.loading || this.busy) {
            return false;
        }
        int i = (int) event.getX();
        int i2 = (int) event.getY();
        PaintStep step;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.multiTouch = false;
                this.touchAborted = false;
                // When freshCanvas is set in bucket mode, the down event is only claimed so that
                // the up event arrives; the fill happens on up and no stroke is drawn.
                if (this.freshCanvas && this.bucketMode) {
                    return true;
                }
                this.downCount = 1;
                this.pendingPoint = null;
                // The stroke runs on the draw thread; the DrawTask keeps reading pendingPoint
                // until multiTouch turns true.
                this.drawHandler.post(new DrawTask(new Point((float) i, (float) i2, System.currentTimeMillis())));
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.multiTouch) {
                    // When freshCanvas is clear, finger up only calls onTouchEnd; DrawTask records
                    // the stroke itself.
                    if (!this.freshCanvas) {
                        this.paintingListener.onTouchEnd();
                    } else if (this.bucketMode) {
                        // The fill starts at the tapped pixel; a null step means nothing was
                        // filled, and the event is then not consumed.
                        step = this.bucketFiller.fill(i, i2, this.brushColor == 0 ? BitmapUtils.getDefaultColor(getContext()) : this.brushColor);
                        if (step == null) {
                            return false;
                        }
                        this.colorView.drawPositionedBitmap(step);
                        this.paintingListener.onStepAdded();
                        // A fill is recorded as the newest step, in the same way as a stroke.
                        this.stepIndex++;
                        this.stepCount = this.stepIndex;
                        this.stepCache.put(this.stepIndex, step);
                    }
                }
                // Set on every up event, this ends the DrawTask loop; the next down event clears
                // it again.
                this.multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.multiTouch) {
                    // Only the latest move is kept; if the draw thread has not taken the previous
                    // one, it is replaced.
                    this.pendingPoint = new Point((float) i, (float) i2, System.currentTimeMillis());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.multiTouch = true;
                this.touchAborted = true;
                break;
        }
        return true;
    }

    public void setSvgResId(String svgResId) {
        this.svgResId = svgResId;
    }

    public float getMinScale() {
        return this.minScale;
    }

    /**
     * Drops the steps above stepIndex. Example: stepIndex 3 and stepCount 5 remove keys 4 and 5
     * and set stepCount to 3. LruCache.remove calls entryRemoved with evicted false, so these
     * steps are not drawn into the mask.
     */
    public final void removeRedoSteps() {
        for (int i = this.stepIndex + 1; i <= this.stepCount; i++) {
            this.stepCache.remove(i);
        }
        this.stepCount = this.stepIndex;
    }

    /**
     * onLayoutChange reads colorMode when it sets up the layers, so the mode in force at that time
     * decides how the painting is loaded.
     */
    public void setColorMode(boolean colorMode) {
        if (colorMode) {
            this.skipNextClear = false;
        }
        this.colorMode = colorMode;
    }

    // Keeps undo steps within a tenth of the available memory (in KB); evicted steps are baked into the mask.
    public class StepCache extends LruCache<Integer, PaintStep> {
        public StepCache() {
            // Capacity is in KB: the memory the heap has not yet used (maxMemory - totalMemory +
            // freeMemory), divided by 1024 and then by 10. Example: a 256 MB maximum with 64 MB
            // total and 16 MB free gives 208 MB, or 21299 KB.
            super((int) ((((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) + Runtime.getRuntime().freeMemory()) / 1024) / 10));
        }

        @Override
        public int sizeOf(Integer integer, PaintStep paintStep) {
            // Sizes are in KB to match the capacity. Example: a 200 by 100 ARGB_8888 crop has 800
            // row bytes, 80000 bytes in all, and counts as 78.
            return (paintStep.getBitmap().getRowBytes() * paintStep.getBitmap().getHeight()) / 1024;
        }

        @Override
        public void entryRemoved(boolean evicted, Integer key, PaintStep oldValue, PaintStep newValue) {
            // Only real evictions are handled; remove and replacement by put arrive with evicted
            // false and are ignored.
            if (evicted) {
                // The evicted key becomes the lowest point undo can reach.
                baseStep = key;
                if (oldValue.isChartlet()) {
                    // Chartlet steps go to the chartlet view; all other steps are drawn into the
                    // mask, erasers with DST_OUT, so redrawSteps still shows their effect.
                    chartletView.onLruCacheEntryRemoved(oldValue);
                } else {
                    if (maskCanvas == null) {
                        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                        maskCanvas = new Canvas(maskBitmap);
                    }
                    Paint paint = null;
                    if (oldValue.isEraser()) {
                        paint = new Paint();
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    }
                    maskCanvas.drawBitmap(oldValue.getBitmap(), oldValue.getLeft(), oldValue.getTop(), paint);
                }
                // The bitmap is recycled once it has been drawn, so an evicted step cannot be
                // drawn again.
                oldValue.getBitmap().recycle();
            }
        }
    }

    /**
     * Draws one stroke on the draw thread, from its first point to the end of the gesture, records
     * it as a step, and waits until the UI thread has merged it.
     */
    public class DrawTask implements Runnable {
        public Point point;

        public DrawTask(Point point) {
            this.point = point;
        }

        @Override
        public void run() {
            // The top layer switches to continuous update for the stroke, and switches back after
            // the last point is drawn.
            PaintingView.this.post(new Runnable() {
                @Override
                public void run() {
                    PaintingView.this.topView.setUpdateWithoutStop(true);
                }
            });
            // The first stroke after undo, redo or a reload drops the redo steps, so the new step
            // follows stepIndex.
            if (!stepCommitted) {
                removeRedoSteps();
                stepCommitted = true;
            }
            // A new brush is created from brushName for each stroke; if none is created, the task
            // ends with nothing drawn.
            currentBrush = BrushFactory.create(PaintingView.this.getContext(), brushName);
            if (currentBrush != null) {
                if (currentBrush instanceof Eraser) {
                    Eraser eraser = (Eraser) currentBrush;
                    // When freshCanvas is set and skipRedraw is clear, the eraser gets its plain
                    // background; otherwise it takes the SVG paths up to the current step and this
                    // view's size.
                    if (freshCanvas && !skipRedraw) {
                        eraser.setBackground();
                    } else {
                        eraser.setBackground(svgView.getPaths(), svgView.getCurStepPos(), getWidth(), getHeight());
                    }
                    // The radius scale is the view scale set in onMeasure.
                    eraser.setRadiusScale(getScaleX());
                }
                BaseBrush baseBrush = currentBrush;
                int c = brushColor == 0 ? BitmapUtils.getDefaultColor(getContext()) : brushColor;
                baseBrush.setColor(c);
                currentBrush.addPoint(this.point);
                // Chartlet brushes draw once at the down point; other brushes draw each time
                // addPoint accepts a move point.
                if (currentBrush.isChartlet()) {
                    currentBrush.draw(topView.getCanvas());
                } else {
                    // Consume move points from the UI thread until the stroke ends.
                    while (!multiTouch) {
                        if (pendingPoint != null) {
                            if (currentBrush.addPoint(pendingPoint)) {
                                currentBrush.draw(topView.getCanvas());
                            }
                            pendingPoint = null;
                        }
                    }
                }
                pendingPoint = null;
                // The stroke ends with a point at (0, 0) and one more draw before its bounds are
                // read.
                currentBrush.addPoint(new Point(0.0f, 0.0f, System.currentTimeMillis()));
                currentBrush.draw(topView.getCanvas());
                topView.setUpdateWithoutStop(false);
                // A stroke with an empty area, or one cut short by a second finger or a cancel, is
                // not recorded.
                if (currentBrush.getRight() > currentBrush.getLeft() && currentBrush.getBottom() > currentBrush.getTop() && !touchAborted) {
                    addStepFromRect(null);
                }
                drawFinished = true;
                // drawing is set before the merge is posted, and the loop below waits until the UI
                // runnable clears it, so the next DrawTask cannot start while topView still holds
                // this stroke.
                drawing = true;
                PaintingView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // The merge copies the top layer into the chartlet layer for chartlets,
                        // into both layers for the eraser, and into the color layer otherwise;
                        // topView is cleared in every case.
                        if (currentBrush.getRight() >= currentBrush.getLeft() && !touchAborted) {
                            if (currentBrush.isChartlet()) {
                                chartletView.drawLayer(topView.getBitmap());
                            } else {
                                if (currentBrush instanceof Eraser) {
                                    chartletView.drawLayer(topView.getBitmap());
                                }
                                colorView.drawBitmapLayer(topView.getBitmap());
                            }
                            paintingListener.onStepAdded();
                        }
                        topView.clearCanvas();
                        drawing = false;
                    }
                });
                while (drawing) {
                    SystemClock.sleep(10);
                }
            }
        }
    }

    /**
     * onStepAdded runs on the UI thread after a stroke is merged or a fill is drawn;
     * onSvgPathsLoaded and onSvgReset come from the SVG callbacks, and onTouchEnd comes on finger
     * up while freshCanvas is clear.
     */
    public interface PaintingListener {
        void onStepAdded();

        void onSvgPathsLoaded();

        void onSvgReset();

        void onTouchEnd();
    }
}
