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

/** J5: the rate dialog records the stars. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Test
    public void rateStarsAreStored() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        home.getReceivedFlags().addFlags(16384);
        home.onTransmitReceived();
        AppStart.idle(0);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar)).setProgress(5);
        rate.findViewById(com.ixtafen.dialog.rate.R.id.btRate).performClick();

        assertEquals(5, Prefs.getInt(home, "rateStarCount", 0));
        assertEquals(5, AppState.rateStarCount);
    }
}
