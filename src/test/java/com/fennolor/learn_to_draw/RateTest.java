package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RatingBar;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppState;
import app.ads.Prefs;

/** The rate dialog records the stars, at each prompt. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Test
    public void rateStarsAreStoredAtEachPrompt() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        rate(home, 5);
        assertEquals(5, Prefs.getInt(home, "rateStarCount", 0));
        assertEquals(5, AppState.rateStarCount);

        // The rating closed the dialog; the next prompt shows it again and records its stars too.
        Thread.sleep(600); // past the dialog's double-tap guard, which reads the wall clock
        rate(home, 4);
        assertEquals(4, Prefs.getInt(home, "rateStarCount", 0));
    }

    /** Home's rate prompt: the dialog shows and the given stars are rated. */
    private static void rate(MainActivity home, int stars) {
        home.getReceivedFlags().addFlags(16384);
        home.onTransmitReceived();
        AppStart.idle(0);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar)).setProgress(stars);
        rate.findViewById(com.ixtafen.dialog.rate.R.id.btRate).performClick();
    }
}
