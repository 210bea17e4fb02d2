package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.PaintingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.ads.Prefs;

/** A save before the rate prompt keeps the stored use time, which the prompt waits on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveUseTimeTest {
    @Test
    public void aSaveBeforeThePromptCountsTheStoredUseTimeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 100 s of earlier use and no save yet: the save keeps that total, not twice it.
        Prefs.putInt(app, "allTime", 100);
        PaintingActivity painting = ColouringUndoTest.openColouring();
        ColouringUndoTest.strokeWithLinePen(painting, Color.RED);
        painting.onBackPressed();
        AppStart.idle(0);
        painting.findViewById(R.id.dialog_positive).performClick();
        for (int i = 0; i < 500 && !painting.isFinishing(); i++) {
            AppStart.idle(0);
            Thread.sleep(20);
        }
        int allTime = Prefs.getInt(app, "allTime", -1);
        assertTrue(String.valueOf(allTime), allTime >= 100 && allTime < 150);
    }
}
