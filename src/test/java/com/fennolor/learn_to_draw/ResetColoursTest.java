/*
 * Checks that the home drawer's reset, once confirmed, restores the type-0 palette. It changes one
 * stored colour, clicks the reset and then the dialog's positive button, and expects the first
 * colour's state to equal the first entry of the colors1 resource again.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.ColorRepository;

/** The drawer's reset puts both palettes back. */
@RunWith(RobolectricTestRunner.class)
public class ResetColoursTest {
    @Test
    public void resetColoursPutsThePalettesBack() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        ColorRepository colors = new ColorRepository();
        long first = colors.loadByType(0).get(0).getTime();
        colors.updateColor(0, first, 0xFF123456);

        home.findViewById(R.id.drawer_reset).performClick();
        // Idles first so the dialog opened by the reset button is in the view tree before its
        // positive button is looked up.
        AppStart.idle(0);
        home.findViewById(R.id.dialog_positive).performClick();

        int[] colors1 = home.getResources().getIntArray(R.array.colors1);
        assertEquals(colors1[0], colors.loadByType(0).get(0).getState());
    }
}
