/*
 * Checks two behaviours of the config SDK. A parameter whose remote value is blank keeps its
 * registered default. A registered JSON condition rule is evaluated against StatePool and read
 * back as a boolean named $ft_ plus the parameter name, which flips as the level state crosses the
 * rule's threshold.
 */
package com.ixtafen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtafen.pool.StatePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.EwConfigBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EwConfigSDKTest {

    @Test
    public void blankSourceValueGivesTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        EwConfigSDK.registerParam("ad_interval", "ad interval", "30");
        // A value of a single space counts as blank, so the source below is expected to be STATIC
        // and the int value to be the registered 30.
        FirebaseRemoteConfig.getInstance().setServerValue("ad_interval", " ");
        // As MyApplication builds it; the values are fetched later (auto update off).
        new EwConfigBuilder(app).enableFirebase().enableUmeng().setAutoUpdate(false)
                .setSource(EwConfigSDK.getFirebaseSource()).build();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();

        assertEquals(EwConfigSDK.ValueSource.STATIC, EwConfigSDK.get("ad_interval").getSource());
        assertEquals(30, EwConfigSDK.INSTANCE.getSource().getIntValue("ad_interval", 0));
    }

    @Test
    public void conditionRuleFollowsState() {
        Application app = RuntimeEnvironment.getApplication();
        new EwConfigBuilder(app).setSource(EwConfigSDK.getFirebaseSource()).build();
        // The rule requires level ≥ 3, so a level of 2 gives false and a level of 4 gives true
        // below.
        EwConfigSDK.registerParam("show_tips", "tips rule", "{\"level\":{\"$gte\":3}}");
        StatePool.INSTANCE.put("level", 2);
        assertFalse(StatePool.getBoolean("$ft_show_tips", false));
        StatePool.INSTANCE.put("level", 4);
        assertTrue(StatePool.getBoolean("$ft_show_tips", false));
    }
}
