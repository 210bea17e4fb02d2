// Stand-in for AppLovin MAX (shared part of the ad stand-ins below): one ad "served" by the stand-in
// network. Loads answer on the main looper through the listener, as the SDK contract says: loaded
// once the SDK is initialised, failed before. A shown ad reports display, revenue and hide. No ad
// is really served, so the revenue is 0.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

class StandInAd implements MaxAd {
    static final String NETWORK = "AppLovin stand-in";
    static final int ERROR_NOT_INITIALIZED = -5209;
    static final int ERROR_NOT_READY = -24;

    final Handler main = new Handler(Looper.getMainLooper());
    final Map<String, Object> localExtras = new HashMap<>();
    final Map<String, String> extras = new HashMap<>();
    private final String adUnitId;
    private final MaxAdFormat format;
    String placement;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override public MaxAdFormat getFormat() { return format; }
    @Override public String getAdUnitId() { return adUnitId; }
    @Override public String getNetworkName() { return NETWORK; }
    @Override public String getPlacement() { return placement; }
    @Override public double getRevenue() { return 0.0; }

    static boolean sdkInitialized() {
        try {
            return AppLovinSdk.getInstance((android.content.Context) null).isInitialized();
        } catch (RuntimeException e) {
            return false;
        }
    }

    void load() {
        main.post(() -> {
            MaxAdListener l = listener;
            if (sdkInitialized()) {
                ready = true;
                if (l != null) l.onAdLoaded(this);
            } else {
                ready = false;
                if (l != null) l.onAdLoadFailed(adUnitId, new Error(ERROR_NOT_INITIALIZED, "SDK not initialized"));
            }
        });
    }

    /** Full-screen show: display, revenue, then hide; the ad is used up. */
    void showFullScreen(String placement) {
        if (!ready) {
            MaxAdListener l = listener;
            if (l != null) main.post(() -> l.onAdDisplayFailed(this, new Error(ERROR_NOT_READY, "Ad not ready")));
            return;
        }
        ready = false;
        this.placement = placement;
        main.post(() -> {
            if (listener != null) listener.onAdDisplayed(this);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(this);
            if (listener != null) listener.onAdHidden(this);
        });
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override public int getCode() { return code; }
        @Override public String getMessage() { return message; }
    }
}
