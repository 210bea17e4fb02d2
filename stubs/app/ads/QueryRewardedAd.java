// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * The bidding rewarded ad: a load succeeds at once.
 */
public class QueryRewardedAd {
    public QueryRewardedAd(Context context, QueryInfo queryInfo, AdRequest request, AdsConfig adsConfig, RewardedLoadListener listener) {
    }

    public void load(AdLoadCallback callback) {
        callback.onAdLoaded();
    }
}
