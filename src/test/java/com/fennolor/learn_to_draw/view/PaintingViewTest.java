/*
 * Exercises PaintingView directly inside a bare activity at 200 × 200. Each test opens the view on
 * a template or a blank page, sets pen, stamp or bucket mode, feeds synthetic MotionEvents and
 * reads back the colour, chartlet or track bitmaps. Every gesture ends with awaitDrawThread, which
 * posts a marker to the view's drawHandler and idles the main looper until the marker runs.
 * Listener callbacks bump counters that the tests check for steps added, steps shown and resets.
 */
package com.fennolor.learn_to_draw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fennolor.learn_to_draw.widget.MagicPenEnum;
import com.fennolor.learn_to_draw.widget.PenEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The colouring engine through PaintingView's touch handling: strokes, stamps, bucket fill, undo
 * and redo on a 200 x 200 view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingViewTest {
    private Activity activity;
    private PaintingView view;
    /**
     * These counters are bumped by the listener set in open. They start at zero in each test
     * because JUnit creates a new instance for every test method.
     */
    private int stepsAdded;
    private int stepsShown;
    private int resets;

    @Before
    public void setUp() {
        // A plain activity under a plain Application hosts the view, so none of the app's own
        // start-up runs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the view in colouring mode on the template (or a blank page) and waits for the load. */
    private void open(String svg) throws InterruptedException {
        open(svg, true);
    }

    /**
     * colorMode false is what the learn-mode test uses. Attaching with explicit 200 × 200 layout
     * params fixes the size that the tests' pixel coordinates assume, and idling lets layout run
     * before the draw thread is awaited.
     */
    private void open(String svg, boolean colorMode) throws InterruptedException {
        view = new PaintingView(activity);
        view.setColorMode(colorMode);
        view.setSvgResId(svg);
        view.setPaintingListener(new PaintingView.PaintingListener() {
            @Override public void onStepAdded() { stepsAdded++; }
            @Override public void onSvgPathsLoaded() { stepsShown++; }
            @Override public void onSvgReset() { resets++; }
            @Override public void onTouchEnd() { }
        });
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        awaitDrawThread();
    }

    /** Lets the draw thread finish what it has, running the UI work it waits for. */
    private void awaitDrawThread() throws InterruptedException {
        // The marker runs only after everything already posted to drawHandler, because a handler
        // runs its queued messages in order.
        CountDownLatch done = new CountDownLatch(1);
        view.drawHandler.post(done::countDown);
        // Counted in real waits: the Android clocks are Robolectric's own here.
        for (int i = 0; !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("draw thread stuck", i < 500);
        }
        // A last idle runs any UI work the draw thread posted just before the marker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        // One event is obtained per call and recycled after dispatch, since obtain takes it from a
        // shared pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Goes down at x0, moves in 10 px steps while x ≤ x1, then lifts at x1. For 40 to 160 that is
     * moves at 50, 60 … 160, twelve in all. The sleeps space the events out in real time.
     */
    private void stroke(float x0, float y, float x1) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x0, y);
        Thread.sleep(30);
        for (float x = x0 + 10; x <= x1; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, y);
            Thread.sleep(15);
        }
        touch(MotionEvent.ACTION_UP, x1, y);
        awaitDrawThread();
    }

    private void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        Thread.sleep(30);
        touch(MotionEvent.ACTION_UP, x, y);
        awaitDrawThread();
    }

    /** Red, at most softened by the line's anti-aliasing. */
    private static void assertRed(int pixel) {
        // Masks off alpha and requires exactly red RGB, then alpha above half. An edge pixel
        // partly covered by anti-aliasing still passes, but a faint blend does not.
        assertEquals(0xFF0000, pixel & 0xFFFFFF);
        assertTrue(Color.alpha(pixel) > 0x80);
    }

    @Test
    public void lineStrokeColoursTheColourLayerOnly() throws Exception {
        open(null);
        view.setBrushName(PenEnum.Pencil_Line.getClsName());
        view.setColor(Color.RED);

        stroke(40, 100, 160);

        Bitmap colour = view.getColorBitmap();
        assertRed(colour.getPixel(100, 100));
        // (100, 40) is 60 px above the line at y 100, so it stays clear. The pen stroke also
        // leaves the chartlet layer untouched.
        assertEquals(Color.TRANSPARENT, colour.getPixel(100, 40));
        assertEquals(Color.TRANSPARENT, view.getChartletBitmap().getPixel(100, 100));
        // One finished stroke adds exactly one step.
        assertEquals(1, stepsAdded);
    }

    @Test
    public void magicPenStampLandsOnTheChartletLayer() throws Exception {
        open(null);
        view.setBrushName(MagicPenEnum.Star.getClsName());
        view.setColor(Color.BLUE);

        tap(100, 100);

        // Only checks that the stamp left something at the tap point, and that it left nothing on
        // the colour layer there.
        assertNotEquals(Color.TRANSPARENT, view.getChartletBitmap().getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(100, 100));
    }

    @Test
    public void bucketFillsTheInsideOfAClosedShapeOnly() throws Exception {
        // house.svg: walls 40..160 x 100..180 and a window 124..150 x 114..140 in a 200 box,
        // fitted into 200 px less 3 px padding.
        open("svg/house.svg");
        view.setBucketMode(true);
        view.setColor(Color.BLUE);

        // (60, 150) lies inside the walls and outside the window, given the fit described above.
        tap(60, 150);

        Bitmap colour = view.getColorBitmap();
        assertEquals(Color.BLUE, colour.getPixel(60, 150));
        // (150, 170) is inside the walls below the window, so the fill had to spread around the
        // window to reach it.
        assertEquals(Color.BLUE, colour.getPixel(150, 170));
        assertEquals(Color.TRANSPARENT, colour.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, colour.getPixel(100, 80)); // under the roof
        assertEquals(Color.TRANSPARENT, colour.getPixel(129, 119)); // in the window
    }

    @Test
    public void undoThenRedoRestoresTheStroke() throws Exception {
        open(null);
        view.setBrushName(PenEnum.Pencil_Line.getClsName());
        view.setColor(Color.RED);
        stroke(40, 100, 160);

        // The first undo clears the stroke and returns 2; a second undo, with nothing left to
        // undo, returns 1. Redo mirrors this, returning 2 when it restores the stroke and 1 when
        // nothing remains.
        assertEquals(2, view.undo());
        assertEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(100, 100));
        assertEquals(1, view.undo());

        assertEquals(2, view.redo());
        assertRed(view.getColorBitmap().getPixel(100, 100));
        assertEquals(1, view.redo());
    }

    @Test
    public void learnModeTracesStepsThenTheSketchBecomesTheLineArt() throws Exception {
        open("svg/house.svg", false);
        // Idling 5 s on the looper's own clock lets any delayed work from nextStep run; exactly
        // one onSvgPathsLoaded call is expected.
        view.nextStep();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, stepsShown);

        view.setColor(Color.RED);
        stroke(40, 100, 160);
        assertRed(view.getColorBitmap().getPixel(100, 100));

        // skipToEnd gets the same 5 s idle, after which onSvgReset must have fired once.
        view.skipToEnd();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, resets);

        // After the reload, the earlier stroke shows on the track bitmap and the colour layer is
        // clear at the same point.
        view.loadPainting();
        awaitDrawThread();
        assertRed(view.getTrackBitmap().getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(100, 100));
    }
}
