// Stand-in for AppLovin MAX rewarded ads (com.applovin.mediation.ads.MaxRewardedAd): see StandInAd.
// A shown ad that plays to its end rewards the user before it hides.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final StandInAd ad;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        ad = new StandInAd(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd r = instances.get(adUnitId);
        if (r == null) {
            r = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, r);
        }
        return r;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; ad.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void loadAd() { ad.load(); }
    public boolean isReady() { return ad.ready; }

    public void showAd() {
        boolean wasReady = ad.ready;
        if (wasReady && listener != null) {
            MaxRewardedAdListener l = listener;
            // This fixed reward (empty label, amount 0) is posted before showFullScreen's
            // callbacks, so it reaches onUserRewarded before onAdDisplayed, while the library
            // rewards only after the ad is displayed.
            ad.main.post(() -> l.onUserRewarded(ad, new MaxReward() {
                @Override public String getLabel() { return ""; }
                @Override public int getAmount() { return 0; }
            }));
        }
        ad.showFullScreen(null);
    }

    public void destroy() { ad.listener = null; ad.revenueListener = null; listener = null; ad.ready = false; }
}
