/*
 * Receives ad events and reports only revenue. Each revenue event goes to AdTracker with the
 * application as context, and banner ads are released first. The display, hide, load, failure and
 * click callbacks are empty and do nothing.
 */
package com.fennolor.learn_to_draw;

import androidx.annotation.NonNull;

import com.ixtafen.sdkx.AdType;

import app.ads.AdEventListener;
import app.ads.AdTracker;

public class AdCallback implements AdEventListener {
    private final MyApplication application;

    public AdCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onAdRevenue(@NonNull AdType type, @NonNull String adId,
                            double revenue, @NonNull String network, @NonNull String extra, Object ad) {

        // Only banner ads are released, and this happens before tracking; other ad types keep
        // their object.
        if (type == AdType.BANNER) AdTracker.release(ad);
        AdTracker.trackAdRevenue(application, revenue, network, adId, type.getValue(), extra, "applovin");
    }

    @Override
    public void onAdDisplayed(String adId, AdType adType) {

    }

    @Override
    public void onAdHidden(String adId, AdType adType) {

    }

    @Override
    public void onAdLoaded(String s, AdType adType) {

    }

    @Override
    public void onAdLoadFailed(String s, AdType adType) {

    }

    @Override
    public void onAdClicked(String s, AdType adType) {

    }
}
