package com.fennolor.learn_to_draw;

import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): boots the app under Robolectric from its launcher to the home
 * screen and writes a PNG of each screen it passes under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        AppStart.launchTo(MainActivity.class, screens);
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }
}
