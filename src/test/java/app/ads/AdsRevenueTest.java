/*
 * Checks under Robolectric that AdjustRevenueListener forwards ad revenue both to the listener it
 * wraps and to Adjust. Each test first notes the size of Adjust.adRevenues and then compares
 * against that count. This is needed because the list is read through the class and is not cleared
 * here, so it can keep entries from other tests. The first test traces one interstitial's values
 * into the recorded AdjustAdRevenue; the second shows that an Ad without an AdRevenue adds
 * nothing.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.ixtafen.sdkx.Ad;
import com.ixtafen.sdkx.AdListener;
import com.ixtafen.sdkx.AdRevenue;
import com.ixtafen.sdkx.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsRevenueTest {

    /**
     * Only revenue callbacks are recorded, so the test sees exactly what reached the wrapped
     * listener.
     */
    private static class Recorder implements AdListener {
        final List<Ad> revenues = new ArrayList<>();
        @Override public void onAdClicked(Ad ad) {}
        @Override public void onAdClosed(Ad ad) {}
        @Override public void onAdRewarded(Ad ad) {}
        @Override public void onAdShown(Ad ad) {}
        @Override public void onAdFailedToShow(Ad ad, Exception e) {}
        @Override public void onAdLoaded(Ad ad) {}
        @Override public void onAdFailedToLoad(Ad ad, Exception e) {}
        @Override public void onAdRevenue(Ad ad) { revenues.add(ad); }
    }

    /**
     * The Ad constructor below takes no placement, so the placement asserted later can only come
     * from this object's getPlacement.
     */
    private static MaxAd maxAd(String unit, String network, String placement, double value) {
        return new MaxAd() {
            @Override public MaxAdFormat getFormat() { return MaxAdFormat.INTERSTITIAL; }
            @Override public String getAdUnitId() { return unit; }
            @Override public String getNetworkName() { return network; }
            @Override public String getPlacement() { return placement; }
            @Override public double getRevenue() { return value; }
        };
    }

    @Test
    public void revenueReachesAdjustWithTheValuesGiven() {
        Recorder inner = new Recorder();
        AdjustRevenueListener listener = new AdjustRevenueListener(inner);
        MaxAd raw = maxAd("inter-unit-7", "Mintegral", "home", 0.0123);
        int before = Adjust.adRevenues.size();

        listener.onAdRevenue(new Ad(AdType.INTERSTITIAL, "Mintegral", "inter-unit-7",
                new AdRevenue(0.0123, "USD"), raw));

        assertEquals(1, inner.revenues.size());
        // A copy taken once, so the indices read below stay fixed.
        List<AdjustAdRevenue> sent = new ArrayList<>(Adjust.adRevenues);
        assertEquals(before + 1, sent.size());
        // The new entry sits at index before, right after the entries that were already there.
        AdjustAdRevenue r = sent.get(before);
        assertEquals("applovin_max_sdk", r.getSource());
        assertEquals(0.0123, r.getRevenue(), 0.0);
        assertEquals("USD", r.getCurrency());
        assertEquals("Mintegral", r.getAdRevenueNetwork());
        assertEquals("inter-unit-7", r.getAdRevenueUnit());
        assertEquals("home", r.getAdRevenuePlacement());
    }

    @Test
    public void noRevenueValueSendsNothingToAdjust() {
        AdjustRevenueListener listener = new AdjustRevenueListener(new Recorder());
        int before = Adjust.adRevenues.size();
        // The AdRevenue is null here, and the raw ad reports 0.0, so the Adjust list must keep its
        // size.
        listener.onAdRevenue(new Ad(AdType.BANNER, "AppLovin", "b", null, maxAd("b", "AppLovin", null, 0.0)));
        assertEquals(before, Adjust.adRevenues.size());
    }
}
