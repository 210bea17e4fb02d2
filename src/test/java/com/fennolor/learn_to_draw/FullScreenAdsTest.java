/*
 * Checks interstitial pacing and the rewarded unlock, starting from the app's launch. The system
 * clock is set to wall time first. The instrumented packages let the activities and Logger2 read
 * the clock that Robolectric moves, so idling the looper for the ad interval also advances the
 * time they compare. The events and revenue helpers come from AdsFromStartTest and count Adjust
 * events by token or find the revenue for an ad unit.
 */
package com.fennolor.learn_to_draw;

import static com.fennolor.learn_to_draw.AdsFromStartTest.events;
import static com.fennolor.learn_to_draw.AdsFromStartTest.openFirstTemplate;
import static com.fennolor.learn_to_draw.AppStart.openLearn;
import static com.fennolor.learn_to_draw.AdsFromStartTest.revenue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.frgment.SvgListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppState;
import app.ads.SvgRepository;

/**
 * From the app's start: interstitials by the configured interval, the rewarded video that
 * unlocks a template, their revenue to Adjust. The screens and Logger2 read the clock Robolectric
 * moves, set to this machine's time at the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.fennolor.learn_to_draw.activity", "app.ads.Logger2"})
public class FullScreenAdsTest {
    @Test
    public void interstitialAfterTheIntervalOnlyAndRewardedVideoUnlocksATemplate() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        // Three seconds of idling lets the start interstitial show, so exactly one is counted
        // before Learn opens.
        AppStart.idle(3000);
        String inters = home.getString(R.string.adjust_interstitial);
        assertEquals(1, events(inters));
        assertEquals("AppLovin stand-in", revenue("local-interstitial").getAdRevenueNetwork());

        GroupsActivity groups = openLearn(home);
        openFirstTemplate(groups);
        assertEquals(1, events(inters));
        // A template opened right after the first interstitial shows none. Idling the interval, in
        // seconds times 1000, lets the second one through.
        AppStart.idle(AppState.getAdInterval() * 1000L);
        openFirstTemplate(groups);
        assertEquals(2, events(inters));

        SvgListFragment list = groups.currentFragment;
        // After the reward, rewarded is false again and the first template's stored status is 1.
        // The purchase button then opens painting with that id.
        list.unlockByAd();
        AppStart.idle(0);
        assertFalse(list.rewarded);
        assertNotNull(revenue("local-video"));
        long id = list.items.get(0).getId();
        assertEquals(1, new SvgRepository().load(id).getStatus());
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_img_button).performClick();
        Intent painting = shadowOf(groups).getNextStartedActivity();
        assertEquals(PaintingActivity.class.getName(), painting.getComponent().getClassName());
        assertEquals(id, painting.getLongExtra("sId", -1));
    }
}
