package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.view.PaintingView;
import com.fennolor.learn_to_draw.view.PenView;

import app.ads.SvgRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A stroke with the selected pen colours the layer; undo and redo from the menu restore it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringUndoTest {
    /** Opens a seeded template in colouring mode as the grid does. */
    static PaintingActivity openColouring() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        Intent intent = new Intent(home, PaintingActivity.class);
        intent.putExtra("sId", new SvgRepository().svgDao.loadAll().get(0).getId());
        intent.putExtra("colorMode", true);
        return openPainting(intent);
    }

    /** Creates the painting screen an intent names and waits until its view has loaded. */
    static PaintingActivity openPainting(Intent intent) throws Exception {
        PaintingActivity painting = (PaintingActivity) AppStart.start(intent);
        AppStart.idle(2000);
        awaitDrawThread(painting.findViewById(R.id.painting_view));
        return painting;
    }

    /** The colour layer's pixel at the centre of the painting view, without alpha. */
    static int centreColour(PaintingActivity painting) {
        PaintingView view = painting.findViewById(R.id.painting_view);
        return view.getColorBitmap().getPixel(view.getWidth() / 2, view.getHeight() / 2) & 0xFFFFFF;
    }

    static void awaitDrawThread(PaintingView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        view.drawHandler.post(done::countDown);
        for (int i = 0; !done.await(20, TimeUnit.MILLISECONDS); i++) {
            AppStart.idle(0);
            assertTrue("draw thread stuck", i < 500);
        }
        AppStart.idle(0);
    }

    /** Picks the line pen of the colour tools and draws a horizontal stroke across the middle. */
    static void strokeWithLinePen(PaintingActivity painting, int color) throws InterruptedException {
        ((ViewGroup) painting.findViewById(R.id.pen_linear)).getChildAt(1).performClick();
        AppStart.idle(0);
        painting.onColorSelected(color);
        PaintingView view = painting.findViewById(R.id.painting_view);
        stroke(view, view.getHeight() / 2);
    }

    /** Draws a horizontal stroke across the middle half of the view at row y with the selected pen. */
    static void stroke(PaintingView view, int y) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y);
        Thread.sleep(30);
        for (float x = view.getWidth() / 4f + 10; x <= view.getWidth() * 3 / 4f; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
            Thread.sleep(15);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 3 / 4f, y);
        awaitDrawThread(view);
    }

    static void touch(PaintingView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeThenUndoAndRedoFromTheMenu() throws Exception {
        PaintingActivity painting = openColouring();
        PaintingView view = painting.findViewById(R.id.painting_view);
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        assertEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(x, y));

        strokeWithLinePen(painting, Color.RED);
        assertEquals(0xFF0000, view.getColorBitmap().getPixel(x, y) & 0xFFFFFF);
        assertNotEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(x, y));

        assertTrue(shadowOf(painting).clickMenuItem(R.id.menu_undo));
        awaitDrawThread(view);
        assertEquals(Color.TRANSPARENT, view.getColorBitmap().getPixel(x, y));

        assertTrue(shadowOf(painting).clickMenuItem(R.id.menu_redo));
        awaitDrawThread(view);
        assertEquals(0xFF0000, view.getColorBitmap().getPixel(x, y) & 0xFFFFFF);
    }
}
