/*
 * Loads interstitial and rewarded ads from per-request query info. Each load builds the ad with
 * the QueryInfo held under the request key, runs its load through TaskRunner, and on success files
 * the ad in loadedAds under that key. Both map accessors return the same loadedAds, so the two ad
 * kinds share one keyspace, and a later success replaces an earlier ad with that key.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import java.util.Map;

public class QueryAdLoader extends AdLoader {

    public KeyedHolder<QueryInfo> queryInfoHolder;

    public QueryAdLoader(AdsConfig adsConfig) {
        super(adsConfig);

        queryInfoHolder = new KeyedHolder<>();
        // The same holder backs queryInfoSource and the key lookups in both load methods.
        queryInfoSource = new QueryInfoSource(queryInfoHolder);
    }

    @Override
    public void loadInterstitial(final Context context, final AdRequest request, InterstitialLoadListener listener) {

        // Query info is looked up now, on the calling thread, not inside the task.
        final QueryInterstitialAd interstitial = new QueryInterstitialAd(context, queryInfoHolder.get(request.getKey()), request, adSettings, listener);

        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        getInterstitialAds(QueryAdLoader.this).put(request.getKey(), interstitial);
                    }
                });
            }
        });
    }

    public static Map getInterstitialAds(QueryAdLoader queryAdLoader) {
        return queryAdLoader.loadedAds;
    }

    @Override
    public void loadRewarded(final Context context, final AdRequest request, RewardedLoadListener listener) {

        final QueryRewardedAd rewarded = new QueryRewardedAd(context, queryInfoHolder.get(request.getKey()), request, adSettings, listener);

        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                rewarded.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        getRewardedAds(QueryAdLoader.this).put(request.getKey(), rewarded);
                    }
                });
            }
        });
    }

    public static Map getRewardedAds(QueryAdLoader queryAdLoader) {
        return queryAdLoader.loadedAds;
    }
}
