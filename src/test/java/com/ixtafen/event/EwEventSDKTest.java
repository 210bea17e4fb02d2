package com.ixtafen.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AppEventRecord;
import app.ads.DaoSession;
import app.ads.EventDaoMaster;
import app.ads.EventEntity;
import app.ads.UserProperty;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EwEventSDKTest {
    private static final EwEventSDK.EventPlatform[] ALL = {
            EwEventSDK.EventPlatform.FIREBASE, EwEventSDK.EventPlatform.UMENG, EwEventSDK.EventPlatform.YIFAN};

    private static DaoSession openStore(Application app) throws InterruptedException {
        // The store opens on a thread of its own; give it the time to.
        Thread.sleep(1500);
        SQLiteDatabase db = app.openOrCreateDatabase("ew_event", 0, null);
        return new EventDaoMaster(db).newSession();
    }

    @Test
    public void loggedEventReachesEachTrackerWithItsParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EwEventSDK.init(app, ALL, false);
        Thread.sleep(1500);
        Map<String, Object> params = new HashMap<>();
        params.put("button_id", "privacy_confirm");
        EwEventSDK.logEvent(app, "button_click", params);

        Pair<String, Bundle> firebase = last(FirebaseAnalytics.getInstance(app).getEvents());
        assertEquals("button_click", firebase.getFirst());
        assertEquals("privacy_confirm", firebase.getSecond().getString("button_id"));
        Pair<String, Map<String, Object>> umeng = last(MobclickAgent.events);
        assertEquals("button_click", umeng.getFirst());
        assertEquals("privacy_confirm", umeng.getSecond().get("button_id"));
        Pair<String, Map<String, Object>> yifan = last(YFDataAgent.events);
        assertEquals("privacy_confirm", yifan.getSecond().get("button_id"));

        DaoSession store = openStore(app);
        List<EventEntity> events = store.getEventDao().loadAll();
        assertEquals("button_click", events.get(events.size() - 1).getName());
        assertEquals(7, events.get(events.size() - 1).getPlatform());
        List<AppEventRecord> attributes = store.getAttributeDao().loadAll();
        assertEquals("button_id", attributes.get(attributes.size() - 1).getName());
        assertEquals("privacy_confirm", attributes.get(attributes.size() - 1).getValueText());
    }

    @Test
    public void userPropertySurvivesRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EwEventSDK.init(app, ALL, false);
        Thread.sleep(1500);
        EwEventSDK.setUserProperty(app, "ew_level", 3);

        // a new run: a new SDK instance over the same store
        EwEventSDK.init(app, ALL, false);
        ShadowLooper.idleMainLooper();
        assertEquals("3", EwEventSDK.getProperty("ew_level"));
        List<UserProperty> rows = openStore(app).getUserPropertyDao().loadAll();
        UserProperty row = rows.get(rows.size() - 1);
        assertEquals("ew_level", row.getName());
        assertEquals("3", row.getValue());
    }

    private static <T> T last(List<T> list) {
        assertTrue(!list.isEmpty());
        return list.get(list.size() - 1);
    }
}
