/*
 * Opens a colouring painting and checks each tool on the PaintingView's bitmaps. First the bucket
 * fills one region of the fish, then four pens stroke rows beneath it in different colours. Next
 * the eraser clears the pencil row and the pencil redraws it. Last, every magic pen stamps once on
 * the stamp layer. The helpers pick a pen from the tool bar and tap a palette swatch, both going
 * through real clicks. They also tap and stroke the view, then wait for its draw thread. Each
 * check reads pixels only after that wait.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.view.ColorSelectorView;
import com.fennolor.learn_to_draw.view.MagicPenView;
import com.fennolor.learn_to_draw.view.PaintingView;
import com.fennolor.learn_to_draw.view.PenView;
import com.fennolor.learn_to_draw.widget.MagicPenEnum;
import com.fennolor.learn_to_draw.widget.PenEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bucket fills within the line art; each pen tapped in the tool bar draws its kind of
 * stroke, the eraser takes colour away; each magic pen stamps on the stamp layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PensAndStampsTest {

    /**
     * Every child of pen_linear is cast to PenView. The first child whose penType matches is
     * returned; if none matches, the test fails with the type's name.
     */
    private static PenView pen(PaintingActivity painting, PenEnum type) {
        ViewGroup pens = painting.findViewById(R.id.pen_linear);
        for (int i = 0; i < pens.getChildCount(); i++) {
            PenView pen = (PenView) pens.getChildAt(i);
            if (pen.penType == type) return pen;
        }
        throw new AssertionError("no pen " + type);
    }

    /** Taps the k-th colour swatch shown in the palette and returns its colour. */
    private static int tapSwatch(PaintingActivity painting, int k) {
        ColorSelectorView palette = painting.findViewById(R.id.color_selector);
        View swatch = palette.getChildAt(k);
        swatch.performClick();
        AppStart.idle(0);
        // Adapter position 0 holds no colour, so position p maps to colorValues[p - 1]. For
        // example, child 1 at position 1 gives colorValues[0] while the list is unscrolled.
        return palette.colorValues[palette.getChildAdapterPosition(swatch) - 1];
    }

    private static void tap(PaintingView view, float x, float y) throws InterruptedException {
        ColouringUndoTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The short real pause keeps the down and up events apart in time.
        Thread.sleep(20);
        ColouringUndoTest.touch(view, MotionEvent.ACTION_UP, x, y);
        // Waits for the draw thread so the pixel reads that follow see the finished tap.
        ColouringUndoTest.awaitDrawThread(view);
    }

    /**
     * Counts every pixel with alpha above zero, whatever its colour.
     */
    private static int painted(Bitmap layer) {
        int count = 0;
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                if (Color.alpha(layer.getPixel(x, y)) > 0) count++;
            }
        }
        return count;
    }

    /**
     * Compares red, green and blue separately within the tolerance; alpha is ignored.
     */
    private static boolean near(int expected, int actual, int tolerance) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
    }

    @Test
    public void bucketPensEraserAndStampsFromTheirViews() throws Exception {
        PaintingActivity painting = ColouringUndoTest.openColouring();
        PaintingView view = painting.findViewById(R.id.painting_view);
        Bitmap layer = view.getColorBitmap();
        int w = view.getWidth(), h = view.getHeight();

        // bucket in the fish of the first template: the front of its body fills, the eye inside,
        // the tail beside and the sea around stay empty
        pen(painting, PenEnum.Bucket).performClick();
        AppStart.idle(0);
        int fill = tapSwatch(painting, 1);
        tap(view, w * 0.37f, h * 0.57f);
        assertEquals(fill, layer.getPixel((int) (w * 0.37f), (int) (h * 0.57f)));
        assertEquals(fill, layer.getPixel((int) (w * 0.41f), (int) (h * 0.61f)));
        assertEquals(Color.TRANSPARENT, layer.getPixel((int) (w * 0.33f), (int) (h * 0.45f)));
        assertEquals(Color.TRANSPARENT, layer.getPixel((int) (w * 0.84f), (int) (h * 0.49f)));
        // The corner pixel at 4,4 lies in the sea, well outside the fish.
        assertEquals(Color.TRANSPARENT, layer.getPixel(4, 4));

        // each pen strokes a row below the fish in another colour
        int x = w / 2;
        PenEnum[] pens = {PenEnum.Pencil, PenEnum.Fluorescence, PenEnum.Marker, PenEnum.Crayon};
        for (int i = 0; i < pens.length; i++) {
            pen(painting, pens[i]).performClick();
            AppStart.idle(0);
            int color = tapSwatch(painting, i + 2);
            // Rows start at three quarters of the height, 12 px apart. With h = 800, the rows are
            // 600, 612, 624 and 636.
            int y = h * 3 / 4 + i * 12;
            ColouringUndoTest.stroke(view, y);
            String name = pens[i].name();
            if (pens[i] == PenEnum.Fluorescence) {
                // a white core with the colour glowing around it
                assertTrue(name, near(Color.WHITE, layer.getPixel(x, y), 8));
                // The glow is read 4 px above the row's centre, off the white core.
                int glow = layer.getPixel(x, y - 4);
                assertTrue(name + " " + Integer.toHexString(glow), Color.alpha(glow) > 0 && near(color, glow, 24));
            } else {
                int pixel = layer.getPixel(x, y);
                assertTrue(name + " " + Integer.toHexString(pixel), Color.alpha(pixel) > 0x80 && near(color, pixel, 8));
                // The pixel 8 px below must stay empty. This bounds the stroke's reach, and since
                // the next row is 12 px down, it stays clear of the next pen's stroke.
                assertEquals(name, Color.TRANSPARENT, layer.getPixel(x, y + 8));
            }
        }

        // the eraser takes the pencil's colour away; the pencil, picked again, draws in its colour
        int y = h * 3 / 4;
        // Saved so the pencil's later redraw of this row can be compared with it.
        int pencil = layer.getPixel(x, y);
        pen(painting, PenEnum.Eraser).performClick();
        AppStart.idle(0);
        ColouringUndoTest.stroke(view, y);
        int canvas = painting.getResources().getColor(R.color.canvas_color);
        int erased = layer.getPixel(x, y);
        // The eraser may either clear the pixel or paint the canvas colour; both pass.
        assertTrue(Integer.toHexString(erased), Color.alpha(erased) == 0 || near(canvas, erased, 8));
        pen(painting, PenEnum.Pencil).performClick();
        AppStart.idle(0);
        ColouringUndoTest.stroke(view, y);
        assertTrue(near(pencil, layer.getPixel(x, y), 8));

        // each magic pen chosen in its popup stamps on the stamp layer, not the colour layer
        PenView magic = pen(painting, PenEnum.Magic_Pen);
        MagicPenEnum[] stamps = MagicPenEnum.values();
        // Counted before any stamp, so the final check shows stamps left the colour layer
        // untouched.
        int colored = painted(layer);
        for (int i = 0; i < stamps.length; i++) {
            magic.performClick();
            AppStart.idle(300);
            MagicPenView strip = magic.popupWindow.getContentView().findViewById(R.id.magic_pen_view);
            strip.findViewHolderForAdapterPosition(i).itemView.performClick();
            AppStart.idle(300);
            // Picking a stamp must close the popup before the tap.
            assertTrue(!magic.popupWindow.isShowing());
            int before = painted(view.getChartletBitmap());
            // Taps go to one of three columns at w/6, w/2 and 5w/6 by i % 3, with the row set by
            // integer i / 3. For i = 4, the tap lands at w/2 and 0.8h.
            tap(view, w * (1 + 2 * (i % 3)) / 6f, h * (0.2f + 0.6f * (i / 3)));
            // The brush class named by the enum must be the view's current brush.
            assertEquals(stamps[i].getClsName(), view.currentBrush.getClass().getName());
            assertTrue(stamps[i].name(), painted(view.getChartletBitmap()) > before);
        }
        assertEquals(colored, painted(layer));
    }
}
