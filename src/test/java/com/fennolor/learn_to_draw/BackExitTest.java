/*
 * Checks how home handles back presses. The first press only shows the exit_confirm toast and
 * leaves home running. The second press, made inside an ExitTrap, must both finish home and reach
 * System.exit, which the trap turns into an ExitTrap.Exit exception.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Back twice within two seconds closes the app. */
@RunWith(RobolectricTestRunner.class)
public class BackExitTest {
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The trap is installed only for the second press, so a System.exit there throws instead
        // of ending the test JVM. The finally block puts the earlier security manager back even if
        // the press throws something else.
        ExitTrap trap = new ExitTrap();
        try {
            home.onBackPressed();
        } catch (ExitTrap.Exit e) {
            trap.exited = true;
        } finally {
            trap.release();
        }
        assertTrue(home.isFinishing());
        assertTrue(trap.exited);
    }
}
