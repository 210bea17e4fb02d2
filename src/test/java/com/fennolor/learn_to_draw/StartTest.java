package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.CartoonStartActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.ColorRepository;
import app.ads.DaoSession2;

/**
 * From the launcher the app reaches home, having seeded its database on first run; a later launch
 * leaves no splash behind.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeWithSeededData() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);

        assertTrue(home.findViewById(R.id.home_learn).isShown());
        assertTrue(home.findViewById(R.id.home_coloring).isShown());
        assertTrue(home.findViewById(R.id.home_work).isShown());

        DaoSession2 session = MyApplication.getInstance().getSession();
        assertEquals(2, session.getCategoryDao().count());
        assertEquals(6, session.getSvgDao().count());
        int[] colors1 = home.getResources().getIntArray(R.array.colors1);
        assertEquals(colors1.length, new ColorRepository().loadByType(0).size());
        assertEquals(colors1[0], new ColorRepository().loadByType(0).get(0).getState());

        // A second launch records its own splash, which the new home then closes.
        Activity firstSplash = CartoonStartActivity.currentActivity;
        AppStart.launchTo(MainActivity.class, null);
        assertNotSame(firstSplash, CartoonStartActivity.currentActivity);
        assertTrue(CartoonStartActivity.currentActivity.isFinishing());
    }
}
