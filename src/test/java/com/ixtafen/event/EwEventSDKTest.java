/*
 * Checks that a user property written through the event SDK outlives a second init, as a restarted
 * app would see it. The value is read back twice: once through the SDK's getter and once straight
 * from the database rows through a separate DAO session. Real sleeps give the store, which opens
 * off the main thread, time to be ready.
 */
package com.ixtafen.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ads.DaoSession;
import app.ads.EventDaoMaster;
import app.ads.UserProperty;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EwEventSDKTest {
    private static final EwEventSDK.EventPlatform[] ALL = {
            EwEventSDK.EventPlatform.FIREBASE, EwEventSDK.EventPlatform.UMENG, EwEventSDK.EventPlatform.YIFAN};

    private static DaoSession openStore(Application app) throws InterruptedException {
        // The store opens on a thread of its own; give it the time to.
        Thread.sleep(1500);
        // Mode 0 is MODE_PRIVATE and no cursor factory is given. The name must be the one the SDK
        // stores under, or the loop finds no row and stored stays null.
        SQLiteDatabase db = app.openOrCreateDatabase("ew_event", 0, null);
        return new EventDaoMaster(db).newSession();
    }

    @Test
    public void userPropertySurvivesRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EwEventSDK.init(app, ALL, false);
        Thread.sleep(1500);
        EwEventSDK.setUserProperty(app, "ew_level", 3);

        // a new run: a new SDK instance over the same store
        EwEventSDK.init(app, ALL, false);
        // Runs the tasks the second init posted to the main looper before the getter is asked.
        ShadowLooper.idleMainLooper();
        assertEquals("3", EwEventSDK.getProperty("ew_level"));
        String stored = null;
        for (UserProperty row : openStore(app).getUserPropertyDao().loadAll()) {
            if (row.getName().equals("ew_level")) stored = row.getValue();
        }
        assertEquals("3", stored);
    }
}
