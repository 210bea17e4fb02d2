/*
 * Checks the use-day count StatePool derives from the stored first-launch day. The count is one on
 * the first launch and grows by one for each day since, which the test sets by rewriting the
 * first_date setting.
 */
package com.ixtafen.pool;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.DateUtils;
import app.ads.SpfStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatePoolTest {

    @Test
    public void useDaysCountsTheDaysSinceTheFirstLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        StatePool.init(app);
        // first launch: today is day 1
        assertEquals(1L, StatePool.getLong("useDays", 0));

        // first launch two days ago: today is day 3
        SpfStore.putDefault("first_date", DateUtils.daysSinceInstall(app) - 2);
        // No new init is done; the count must follow the changed setting on the next read.
        assertEquals(3L, StatePool.getLong("useDays", 0));
    }
}
