/*
 * Checks the state that one start, from CartoonStartActivity to home, leaves behind. Server values
 * set through FirebaseRemoteConfig before the launch must be the ones AppState and the config
 * SDK's source report. The consent tap that launchTo makes must appear as a button_click event
 * with button_id privacy_confirm in Firebase Analytics, in MobclickAgent and in the ew_event
 * database. The ew_channel user property must be set, and the version and use-time state must be
 * those of a first launch.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fennolor.learn_to_draw.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.event.EwEventSDK;
import com.ixtafen.pool.StatePool;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.ads.AppEventRecord;
import app.ads.AppState;
import app.ads.AppVersionTracker;
import app.ads.DaoSession;
import app.ads.EventDaoMaster;
import app.ads.EventEntity;
import kotlin.Pair;

/** From the start, config values as home reads them and the events the start logs. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndEventsTest {
    @Test
    public void startReadsRemoteConfigAndLogsItsEvents() throws Exception {
        // The server values are set before launchTo so that they are in place when the start reads
        // config. Both are strings, and the readers return them as ints.
        FirebaseRemoteConfig.getInstance().setServerValue("ad_interval", "45");
        FirebaseRemoteConfig.getInstance().setServerValue("list_ad_max_count", "4");
        MainActivity home = AppStart.launchTo(MainActivity.class, null);

        // The values home reads come from the Firebase source over the defaults
        EwConfigSDK.RemoteSource source = EwConfigSDK.INSTANCE.getSource();
        assertEquals(45, AppState.getAdInterval());
        // REMOTE shows that the 4 read below came from the server value set above and not from a
        // default.
        assertEquals(EwConfigSDK.ValueSource.REMOTE, source.get("list_ad_max_count").getSource());
        assertEquals(4, source.getIntValue("list_ad_max_count", 0));

        // The consent tap's event reached the trackers and the event store
        Pair<String, Bundle> firebase = find(FirebaseAnalytics.getInstance(home).getEvents());
        assertEquals("privacy_confirm", firebase.getSecond().getString("button_id"));
        Pair<String, Map<String, Object>> umeng = find(MobclickAgent.events);
        assertEquals("privacy_confirm", umeng.getSecond().get("button_id"));
        // Opens the same ew_event database the event SDK writes to; mode 0 is
        // Context.MODE_PRIVATE.
        SQLiteDatabase db = home.openOrCreateDatabase("ew_event", 0, null);
        DaoSession store = new EventDaoMaster(db).newSession();
        EventEntity stored = null;
        // Keeps the last button_click row in load order, and its platform is checked next.
        for (EventEntity e : store.getEventDao().loadAll()) if (e.getName().equals("button_click")) stored = e;
        assertEquals(3, stored.getPlatform());
        boolean attribute = false;
        // Attributes are stored as separate name and value rows, so the loop ORs a match over
        // every row rather than looking one up.
        for (AppEventRecord r : store.getAttributeDao().loadAll())
            attribute |= "button_id".equals(r.getName()) && "privacy_confirm".equals(r.getValueText());
        assertTrue(attribute);
        // the channel user property, kept and sent to Firebase
        assertEquals("GP", EwEventSDK.getProperty("ew_channel"));
        assertEquals("GP", FirebaseAnalytics.getInstance(home).getUserProperties().get("ew_channel"));
        // version and use-time state
        assertTrue(AppVersionTracker.INSTANCE.isFirstLaunch());
        assertEquals(AppState.currentVersion, AppVersionTracker.INSTANCE.getFirstVersionCode());
        assertEquals(1L, StatePool.getLong("useDays", 0));
        assertTrue(StatePool.getBoolean("foreground", false));
    }

    /**
     * Returns the first button_click pair in a tracker's list. The type T covers both a Bundle
     * payload and a Map payload. When no such event exists, it fails with the whole list in the
     * message.
     */
    private static <T> Pair<String, T> find(List<Pair<String, T>> events) {
        for (Pair<String, T> event : events) {
            if (event.getFirst().equals("button_click")) return event;
        }
        throw new AssertionError("no button_click in " + events);
    }
}
