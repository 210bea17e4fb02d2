// Stand-in for the AppLovin MAX native loader (com.applovin.mediation.nativeAds.MaxNativeAdLoader):
// loads answer on the main looper (see ads.StandInAd) with an empty native view; a loaded ad pays
// its (zero) revenue when it is rendered, as MAX reports native revenue on load.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.getInstance(context).isInitialized()) {
                MaxAd ad = new MaxAd() {
                    @Override public MaxAdFormat getFormat() { return MaxAdFormat.NATIVE; }
                    @Override public String getAdUnitId() { return adUnitId; }
                    @Override public String getNetworkName() { return "AppLovin stand-in"; }
                    @Override public String getPlacement() { return null; }
                    @Override public double getRevenue() { return 0.0; }
                };
                // The view is empty and uses no template, while the library fills the view with
                // the ad's assets.
                listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            } else {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    @Override public int getCode() { return -5209; }
                    @Override public String getMessage() { return "SDK not initialized"; }
                });
            }
        });
    }

    /**
     * Does nothing here, while the library frees the given native ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
