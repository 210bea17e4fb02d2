// Stand-in for AppLovin MAX app-open ads (com.applovin.mediation.ads.MaxAppOpenAd): see StandInAd.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Shows no screen and ignores the context. showAd only fires display, zero-revenue and hide
 * callbacks.
 */
public class MaxAppOpenAd {
    private final StandInAd ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        ad = new StandInAd(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) { ad.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void loadAd() { ad.load(); }
    public boolean isReady() { return ad.ready; }
    public void showAd() { ad.showFullScreen(null); }
    public void showAd(String placement) { ad.showFullScreen(placement); }
    public void destroy() { ad.listener = null; ad.revenueListener = null; ad.ready = false; }
}
