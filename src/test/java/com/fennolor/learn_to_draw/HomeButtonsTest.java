/*
 * Starts the app through to the home screen, taps its Learn, Colouring and My works buttons in
 * turn, and checks the activity each tap starts and the colorMode extra it carries.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.MyWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home buttons open Learn, Colouring and My works. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {
    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        home.findViewById(R.id.home_learn).performClick();
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // read sees only the intent of the tap just made.
        Intent learn = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupsActivity.class.getName(), learn.getComponent().getClassName());
        // The default is true, so a missing extra fails here just as a true one would; Learn must
        // send false explicitly.
        assertFalse(learn.getBooleanExtra("colorMode", true));

        // The three taps come within moments of each other, so the stored last launch time is
        // cleared before each further tap.
        home.setLastLaunchTime(0);
        home.findViewById(R.id.home_coloring).performClick();
        Intent colour = shadowOf(home).getNextStartedActivity();
        // The default here is false, so this passes only when Colouring sends the extra as true.
        assertTrue(colour.getBooleanExtra("colorMode", false));

        home.setLastLaunchTime(0);
        home.findViewById(R.id.home_work).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
