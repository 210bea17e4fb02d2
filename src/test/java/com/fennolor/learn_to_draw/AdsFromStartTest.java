/*
 * Starting from MainActivity, checks that home shows a visible MaxAdView sized by BannerManager's
 * calculator and that Adjust recorded revenue for the banner unit. It then opens the first
 * template in PaintingActivity and checks that screen's banner and its banner1 slot, while home
 * keeps the same banner. Next it queues a purchase in the BillingClient list and restores it from
 * the drawer. After that it expects the no-ad flag in state and prefs, one billing event, and the
 * home banner hidden with auto refresh off. openFirstTemplate, revenue and events are
 * package-private and static, so other tests in the package can call them.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxAdView;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AppState;
import app.ads.BannerManager;
import app.ads.Prefs;

/** From the app's start on the AppLovin MAX stand-ins: banners, their revenue, removed by a purchase. */
@RunWith(RobolectricTestRunner.class)
public class AdsFromStartTest {

    @Test
    public void bannersShowOnHomeAndPaintingAndGoWhenARestoredPurchaseRemovesAds() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        // Only visible direct children of root are searched, so this is null if the banner is
        // hidden or nested deeper.
        MaxAdView banner = bannerIn(home.findViewById(R.id.root));
        assertEquals(BannerManager.sizeCalculator.getHeight(home), banner.getLayoutParams().height);
        // Revenue must match both the banner unit id and the applovin_max_sdk source.
        assertNotNull(revenue(home.getString(R.string.max_banner_unit_id)));

        PaintingActivity painting = openFirstTemplate(AppStart.openLearn(home));
        assertNotNull(bannerIn(painting.findViewById(R.id.root)));
        // Home still holds the same banner after the painting screen gets its own.
        assertEquals(banner, bannerIn(home.findViewById(R.id.root)));
        View slot = painting.findViewById(R.id.banner1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(BannerManager.sizeCalculator.getHeight(painting), slot.getLayoutParams().height);

        // A purchaseState of 1 marks the purchase as purchased. It is queued before the restore
        // click so that the restore finds it.
        BillingClient.purchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\",\"purchaseState\":1}", "s"));
        home.drawerFragment.getView().findViewById(R.id.drawer_restore).performClick();
        // idle(0) runs the work posted by the restore before the results are checked.
        AppStart.idle(0);

        assertTrue(AppState.noAd);
        assertTrue(Prefs.getBoolean(home, "noAD", false));
        // Exactly one billing event shows the restored purchase was reported once.
        assertEquals(1, events(home.getString(R.string.adjust_billing)));
        assertEquals(View.GONE, banner.getVisibility());
        // The banner is not just hidden: its auto refresh is stopped too.
        assertFalse(banner.isAutoRefreshEnabled());
    }

    static PaintingActivity openFirstTemplate(GroupsActivity groups) throws Exception {
        RecyclerView grid = groups.currentFragment.recyclerView;
        AppStart.layOut(grid);
        // The click goes to the mask of adapter position 0, the first template.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mask).performClick();
        return (PaintingActivity) AppStart.start(shadowOf(groups).getNextStartedActivity());
    }

    private static MaxAdView bannerIn(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof MaxAdView && root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (MaxAdView) root.getChildAt(i);
            }
        }
        return null;
    }

    static AdjustAdRevenue revenue(String unit) {
        for (AdjustAdRevenue r : Adjust.adRevenues) {
            // Returns the first match in Adjust's list, or null if none match.
            if (unit.equals(r.getAdRevenueUnit()) && "applovin_max_sdk".equals(r.getSource())) return r;
        }
        return null;
    }

    static int events(String token) {
        int n = 0;
        for (AdjustEvent e : Adjust.events) {
            // Counts every recorded event with the token, so duplicates show up as a count above
            // 1.
            if (token.equals(e.getEventToken())) n++;
        }
        return n;
    }
}
