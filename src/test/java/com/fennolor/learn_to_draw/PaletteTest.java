package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.view.ColorSelectorView;
import com.fennolor.learn_to_draw.view.PaintingView;
import com.fennolor.learn_to_draw.widget.ColorPicker;

import app.ads.ColorRepository;
import app.ads.StatusRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The colouring palette shows the colour rows of the database; a swatch tapped, then the tip
 * or the swatch again, opens the colour picker, and the picked colour is the brush colour and is
 * written to that swatch's row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    private static int[] paletteRows() {
        List<StatusRecord> rows = new ColorRepository().loadByType(1);
        int[] colors = new int[rows.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = rows.get(i).getState();
        return colors;
    }

    /** Touches the picker's spectrum at the given fractions of its size, taps OK; the picked colour. */
    private static int pick(float fx, float fy) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View spectrum = dialog.findViewById(R.id.colorSpectrum);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                spectrum.getWidth() * fx, spectrum.getHeight() * fy, 0);
        spectrum.dispatchTouchEvent(down);
        down.recycle();
        ColorPicker picker = (ColorPicker) spectrum.getParent();
        ((ViewGroup) picker.getParent()).getChildAt(1).performClick();
        AppStart.idle(0);
        return picker.getColor();
    }

    @Test
    public void pickedColourIsDrawnWithAndStoredInThePaletteRow() throws Exception {
        PaintingActivity painting = ColouringUndoTest.openColouring();
        PaintingView view = painting.findViewById(R.id.painting_view);
        ColorSelectorView palette = painting.findViewById(R.id.color_selector);
        int[] stored = paletteRows();
        assertArrayEquals(stored, palette.colorValues);

        // first tap selects the swatch and shows the tip once; tapping the tip opens the picker
        View swatch = palette.getChildAt(2);
        int index = palette.getChildAdapterPosition(swatch) - 1;
        swatch.performClick();
        AppStart.idle(0);
        assertEquals(stored[index], view.brushColor);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        AppStart.idle(0);
        int picked = pick(0.3f, 0.3f);
        assertNotEquals(stored[index], picked);
        assertEquals(picked, paletteRows()[index]);
        assertEquals(picked, view.brushColor);

        // afterwards tapping the selected swatch opens the picker straight away
        swatch.performClick();
        AppStart.idle(0);
        int again = pick(0.9f, 0.1f);
        assertNotEquals(picked, again);
        assertEquals(again, paletteRows()[index]);
        assertEquals(again, palette.colorValues[index]);
    }
}
