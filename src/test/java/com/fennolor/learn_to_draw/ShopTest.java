/*
 * Opens the shop from the home menu, taps its first item and checks the outcome when no store app
 * is available. An alert must show the play_store_not_installed message, and neither the in-memory
 * noAd flag nor the stored noAD preference may be set.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppState;
import app.ads.Prefs;

/** The shop through the billing stand-in answers unpaid; ads stay. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void shopAnswersUnpaidAndAdsStay() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.menu_shop);
        AppStart.idle(0);
        Dialog shop = ShadowDialog.getLatestDialog();
        ((LinearLayout) shop.findViewById(R.id.shop_items)).getChildAt(0).performClick();
        AppStart.idle(0);

        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.play_store_not_installed),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppState.noAd);
        assertFalse(Prefs.getBoolean(home, "noAD", false));
    }
}
