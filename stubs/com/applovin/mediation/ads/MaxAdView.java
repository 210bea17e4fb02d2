// Stand-in for AppLovin MAX banners (com.applovin.mediation.ads.MaxAdView): an empty view; loads
// answer through the listener (see StandInAd); each loaded banner counts as displayed and pays its
// (zero) revenue; with auto-refresh on, a new banner is loaded every 30 s.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Draws nothing, unlike the library's banner view. Loads go through a StandInAd, and each
 * successful load fires onAdLoaded and then onAdRevenuePaid with a revenue of 0.
 */
public class MaxAdView extends FrameLayout {
    static final long REFRESH_MILLIS = 30_000L;

    private final StandInAd ad;
    private MaxAdViewAdListener viewListener;
    private boolean autoRefresh = true;
    private boolean destroyed;
    private final Runnable refresh = this::loadAd;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
        ad.listener = new MaxAdListener() {
            @Override public void onAdLoaded(MaxAd a) {
                if (viewListener != null) viewListener.onAdLoaded(a);
                if (ad.revenueListener != null) ad.revenueListener.onAdRevenuePaid(a);
                scheduleRefresh();
            }
            @Override public void onAdDisplayed(MaxAd a) { if (viewListener != null) viewListener.onAdDisplayed(a); }
            @Override public void onAdHidden(MaxAd a) { if (viewListener != null) viewListener.onAdHidden(a); }
            @Override public void onAdClicked(MaxAd a) { if (viewListener != null) viewListener.onAdClicked(a); }
            @Override public void onAdLoadFailed(String id, MaxError e) {
                if (viewListener != null) viewListener.onAdLoadFailed(id, e);
                scheduleRefresh();
            }
            @Override public void onAdDisplayFailed(MaxAd a, MaxError e) { if (viewListener != null) viewListener.onAdDisplayFailed(a, e); }
        };
    }

    private void scheduleRefresh() {
        ad.main.removeCallbacks(refresh);
        if (autoRefresh && !destroyed) ad.main.postDelayed(refresh, REFRESH_MILLIS);
    }

    public String getAdUnitId() { return ad.getAdUnitId(); }
    public void setListener(MaxAdViewAdListener listener) { viewListener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { ad.extras.put(key, value); }
    public void setPlacement(String placement) { ad.placement = placement; }
    public void setLocalExtraParameter(String key, Object value) { ad.localExtras.put(key, value); }

    public void loadAd() {
        if (!destroyed) ad.load();
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (ad.ready) scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        ad.main.removeCallbacks(refresh);
    }

    public boolean isAutoRefreshEnabled() { return autoRefresh; }

    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
        viewListener = null;
        ad.revenueListener = null;
    }
}
