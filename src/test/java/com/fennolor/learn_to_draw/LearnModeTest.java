/*
 * Opens painting in learn mode for the first stored template, with colorMode false. It steps once,
 * skips to the end, then taps the go-colouring icon. The checks follow the tool bar switching from
 * drawing pens to colouring pens, and the next button's label, visibility and icon.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;

import app.ads.SvgRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Learn mode steps through a seeded drawing, skips to the end and turns to colouring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnModeTest {
    @Test
    public void stepsSkipToEndThenGoColouring() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        Intent intent = new Intent(home, PaintingActivity.class);
        // Uses the first row loadAll returns, so the store must already hold at least one
        // template.
        intent.putExtra("sId", new SvgRepository().svgDao.loadAll().get(0).getId());
        intent.putExtra("colorMode", false);
        PaintingActivity painting = (PaintingActivity) AppStart.start(intent);
        AppStart.idle(2000);

        ViewSwitcher tools = painting.findViewById(R.id.tools);
        // In learn mode, the switcher's current child holds the drawing pens.
        assertNotNull(tools.getCurrentView().findViewById(R.id.draw_pen_1));
        TextView next = painting.findViewById(R.id.nextstep);
        View skip = painting.findViewById(R.id.skip_to_end);
        next.performClick();
        AppStart.idle(5000);
        // After one step the label still reads next step, so the drawing has more steps left.
        assertEquals(painting.getString(R.string.next_step), next.getText().toString());

        skip.performClick();
        AppStart.idle(5000);
        // Skipping reaches the last step, so the label changes to go colouring.
        assertEquals(painting.getString(R.string.go_coloring), next.getText().toString());
        // After three pulses the button falls onto the go-colouring icon, which a tap follows.
        View toColor = painting.findViewById(R.id.tocolor);
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, toColor.getVisibility());

        toColor.performClick();
        AppStart.idle(2000);
        // Once tapped, the icon becomes invisible and the switcher shows the colouring pens.
        assertEquals(View.INVISIBLE, toColor.getVisibility());
        assertNotNull(tools.getCurrentView().findViewById(R.id.color_pen_1));
    }
}
