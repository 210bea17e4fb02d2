package app.ads;

import com.ixtafen.sdkx.AdType;

/**
 * Callbacks for the ad lifecycle: each names the ad unit and its type; revenue also carries the
 * network, the placement and the ad object it was paid for.
 */
public interface AdEventListener {
    void onAdRevenue(AdType type, String adId, double revenue, String network, String extra, Object ad);

    void onAdDisplayed(String adId, AdType adType);

    void onAdHidden(String adId, AdType adType);

    void onAdLoaded(String adId, AdType adType);

    void onAdLoadFailed(String adId, AdType adType);

    void onAdClicked(String adId, AdType adType);
}
