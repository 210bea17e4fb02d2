/*
 * Turns an SVG asset into SvgPathData, where each group is a drawing step and each contour a
 * segment. The view size must be set before load and prepare, which run in that order. The tests
 * check counts and stroke length against the house asset, how padding scales and centres the
 * drawing, and that renderBitmap draws only the lines in the given colour. A missing asset should
 * give zero steps and a null bitmap.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachGroupIsAStepAndEachContourASegment() {
        SvgPathData data = new SvgPathData();
        // Scaling from the 200 x 200 view box is worked out from this size when prepare runs.
        data.setWidth(400);
        data.setHeight(400);
        data.load(context, "svg/house.svg");
        data.prepare();

        // walls, roof, door, window, chimney
        assertEquals(5, data.getPathGroupCount());
        // Segments count contours and paths count elements: the door is one group of two contours,
        // and the window is a group of three paths.
        assertEquals(1, data.getPathGroup(0).getSegmentCount());
        assertEquals(2, data.getPathGroup(2).getSegmentCount());
        assertEquals(3, data.getPathGroup(3).getPathCount());
        // The walls, 120 x 80 in a 200 x 200 view box, doubled to fit 400 x 400.
        assertEquals(2 * (240 + 160), data.getPathGroup(0).getLength(), 1f);
    }

    @Test
    public void paddingShrinksTheDrawingAroundTheCentre() {
        SvgPathData data = new SvgPathData();
        data.setWidth(400);
        data.setHeight(200);
        data.load(context, "svg/house.svg");
        data.prepare();
        // Padding is set after prepare, yet the bounds read below already reflect it, so setting
        // it rescales the prepared paths.
        data.setPadding(20);

        // 200 x 200 fitted into 360 x 160: scale 0.8, centred horizontally at x 40..360.
        RectF walls = new RectF();
        data.getPathGroup(0).getSegment(0).path.computeBounds(walls, true);
        // Left: the drawing is 200 × 0.8 = 160 wide, placed at (400 − 160) / 2 = 120, and the
        // wall's view-box x of 40 adds 32, giving 152. Top: 20 padding plus 100 × 0.8 = 100.
        // Width: 120 × 0.8 = 96.
        assertEquals(120 + 40 * 0.8f, walls.left, 0.5f);
        assertEquals(20 + 100 * 0.8f, walls.top, 0.5f);
        assertEquals(96f, walls.width(), 0.5f);
    }

    @Test
    public void renderBitmapStrokesTheLinesInTheColour() {
        Bitmap bitmap = SvgPathData.renderBitmap(context, "svg/house.svg", 200, 200, false, Color.BLACK);
        assertNotNull(bitmap);
        assertEquals(200, bitmap.getWidth());
        // On the left wall, inside a wall, and outside the house.
        assertEquals(Color.BLACK, bitmap.getPixel(40, 140));
        // A wall interior and the far corner both stay transparent, so the shapes are stroked, not
        // filled, on a transparent background.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(70, 150));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 10));
    }

    @Test
    public void aMissingFileGivesNoStepsAndNoThumbnail() {
        SvgPathData data = new SvgPathData();
        data.load(context, "svg/none.svg");
        data.prepare();
        assertEquals(0, data.getPathGroupCount());
        // A missing asset gives null, not an empty bitmap.
        assertTrue(SvgPathData.renderBitmap(context, "svg/none.svg", 50, 50, false, Color.BLACK) == null);
    }
}
