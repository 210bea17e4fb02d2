package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennolor.learn_to_draw.activity.MainActivity;
import com.ixtafen.pool.StatePool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.PrefsUtil;
import app.ads.ServerClock;
import app.ads.SyncFlags;
import app.ads.TimeSync;
import stubs.policy.PolicyTimeServer;

/** The start syncs the clock with the time server; the policy states report age and play window. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionFromStartTest {
    private static PolicyTimeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PolicyTimeServer.start(0);
        System.setProperty("ixtafen.policy.time_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ixtafen.policy.time_url");
    }

    private static Object state(String key) {
        return StatePool.INSTANCE.getNode(key, true).getValue();
    }

    @Test
    public void startSyncsServerTimeAndStatesGiveTheMinorsWindow() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // EwPolicySDK.Builder.start2 in MyApplication.onCreate asks the time server in the background.
        for (int i = 0; i < 200 && TimeSync.savedOffset(app) == null; i++) Thread.sleep(50);
        assertEquals(1, server.requests());
        assertEquals(Boolean.TRUE, SyncFlags.mTimeConnected.getValue());
        assertEquals(server.lastDate(), ServerClock.now());
        // The clock moves on with the elapsed realtime, not the device clock.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertEquals(server.lastDate() + 3_600_000L, ServerClock.now());

        // Outside the minors' window (Friday to Sunday, 20:00-20:59 GMT+8).
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        now.setTimeInMillis(ServerClock.now());
        if (now.get(Calendar.HOUR_OF_DAY) == 20) ShadowSystemClock.advanceBy(Duration.ofHours(1));
        now.setTimeInMillis(ServerClock.now());
        now.add(Calendar.MONTH, -126); // ten and a half years old
        // The birthday as the real-name check stores it.
        PrefsUtil.putLong(app, "user_birthday", now.getTimeInMillis());
        AppStart.launchTo(MainActivity.class, null);

        assertEquals(10, state("ageValue"));
        assertEquals(false, state("isGameTime"));
        now.add(Calendar.YEAR, -10);
        PrefsUtil.putLong(app, "user_birthday", now.getTimeInMillis());
        assertEquals(20, state("ageValue"));
        assertTrue((Boolean) state("isGameTime"));
    }
}
