// Stand-in for AppLovin MAX interstitials (com.applovin.mediation.ads.MaxInterstitialAd): see StandInAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Shows nothing and ignores the activity. showAd just fires display, zero-revenue and hide
 * callbacks.
 */
public class MaxInterstitialAd {
    private final StandInAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new StandInAd(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) { ad.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void setLocalExtraParameter(String key, Object value) { ad.localExtras.put(key, value); }
    public void loadAd() { ad.load(); }
    public boolean isReady() { return ad.ready; }
    public void showAd() { ad.showFullScreen(null); }
    public void showAd(String placement) { ad.showFullScreen(placement); }
    public void destroy() { ad.listener = null; ad.revenueListener = null; ad.ready = false; }
}
