// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads interstitial and rewarded ads for requests; loaded ads are kept by request key.
 */
public abstract class AdLoader {
    protected final AdsConfig adSettings;
    protected QueryInfoSource queryInfoSource;
    protected final Map<String, Object> loadedAds = new ConcurrentHashMap<>();

    public AdLoader(AdsConfig adsConfig) {
        this.adSettings = adsConfig;
    }

    public abstract void loadInterstitial(Context context, AdRequest request, InterstitialLoadListener listener);

    public abstract void loadRewarded(Context context, AdRequest request, RewardedLoadListener listener);
}
