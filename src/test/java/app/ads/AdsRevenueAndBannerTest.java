package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.ixtafen.sdkx.Ad;
import com.ixtafen.sdkx.AdListener;
import com.ixtafen.sdkx.AdRevenue;
import com.ixtafen.sdkx.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsRevenueAndBannerTest {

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
        List<AdjustAdRevenue> sent = new ArrayList<>(Adjust.adRevenues);
        assertEquals(before + 1, sent.size());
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
        listener.onAdRevenue(new Ad(AdType.BANNER, "AppLovin", "b", null, maxAd("b", "AppLovin", null, 0.0)));
        assertEquals(before, Adjust.adRevenues.size());
    }

    @Test
    public void bannerShowsOverTheRootAndGoesWhenHidden() {
        Application app = RuntimeEnvironment.getApplication();
        AppLovinSdk.getInstance(new AppLovinSdkSettings(app), app).initializeSdk(null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> loaded = new ArrayList<>();
        BannerAdConfig config = new BannerAdConfig.Builder()
                .setUnitId("banner-unit-1", true)
                .setAdCallback(new AdEventListener() {
                    @Override public void onAdRevenue(AdType type, String adId, double revenue, String network, String extra, Object ad) {}
                    @Override public void onAdDisplayed(String adId, AdType adType) {}
                    @Override public void onAdHidden(String adId, AdType adType) {}
                    @Override public void onAdLoaded(String adId, AdType adType) { loaded.add(adId); }
                    @Override public void onAdLoadFailed(String adId, AdType adType) {}
                    @Override public void onAdClicked(String adId, AdType adType) {}
                })
                .build();
        BannerManager.init(app, config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        BannerAd2 banner = BannerManager.create(activity, root);

        banner.show(root, Gravity.BOTTOM);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(banner.isShowing());
        assertEquals(1, loaded.size());
        assertEquals("banner-unit-1", loaded.get(0));
        MaxAdView view = (MaxAdView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(BannerManager.sizeCalculator.getHeight(activity), view.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertTrue(view.isAutoRefreshEnabled());

        banner.hide(root);

        assertFalse(banner.isShowing());
        assertNull(view.getParent());
        assertFalse(view.isAutoRefreshEnabled());
    }
}
