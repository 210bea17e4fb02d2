/*
 * Feeds the SDK a fake server time and a cached birthday, then checks the play-time rules for
 * minors. Outside the allowed window a minor gets the time-limit dialog, and an adult gets none. A
 * scheduled check tells listeners when the window opens and when it closes. Robolectric's idleFor
 * moves the system clock forward, so the scheduled check sees time pass.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.BirthdayCache;
import app.ads.ServerClock;
import app.ads.TimeLimitDialog;
import app.ads.TimeLimitListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeLimitTest {
    private FragmentActivity activity;
    private final TimeLimitListener listener = () -> { };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Month is 1-based here and the minute is fixed at 30, so gmt8(2026, 12, 14, 10) is 10:30 on
     * 14 December 2026 in GMT+8; clear() zeroes the seconds and milliseconds.
     */
    private static long gmt8(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        c.clear();
        c.set(year, month - 1, day, hour, 30);
        return c.getTimeInMillis();
    }

    private void serverTime(long millis) {
        ServerClock.onServerTime(millis, SystemClock.elapsedRealtime());
    }

    @Test
    public void minorOutsideTheWindowGetsTheTimeLimitDialog() {
        // Born May 2014, so twelve years old at the December 2026 server time: a minor.
        BirthdayCache.setBirthday(gmt8(2014, 5, 1, 0));
        serverTime(gmt8(2026, 12, 14, 10)); // a Monday
        assertTrue(EwPolicySDK.showPolicyIfNeededForActivity(activity, listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TimeLimitDialog.Companion.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeLimitDialog);
        // Exit closes the dialog, and the static isShowing flag must drop with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ew_policy_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TimeLimitDialog.Companion.isShowing());
        // Friday 20:30 is inside the window.
        serverTime(gmt8(2026, 12, 18, 20));
        assertFalse(EwPolicySDK.showPolicyIfNeeded(activity, listener));
    }

    @Test
    public void adultGetsNoDialog() {
        BirthdayCache.setBirthday(gmt8(1990, 3, 7, 0));
        serverTime(gmt8(2026, 12, 14, 10));
        assertFalse(EwPolicySDK.showPolicyIfNeededForActivity(activity, listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TimeLimitDialog.Companion.isShowing());
    }

    @Test
    public void aMinorIsToldWhenTheWindowOpensAndWhenItCloses() {
        BirthdayCache.setBirthday(gmt8(2014, 5, 1, 0));
        serverTime(gmt8(2026, 12, 18, 18)); // Friday 18:30
        List<Boolean> changes = new ArrayList<>();
        EwPolicySDK.addListener(changes::add);
        EwPolicySDK.INSTANCE.scheduleGameTimeCheck(activity);
        // 18:30 plus 90 minutes is 20:00, when the window is expected to open (true); one more
        // hour gives 21:00 and the close (false).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90)); // 20:00
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // 21:00
        assertEquals(Arrays.asList(true, false), changes);
    }
}
