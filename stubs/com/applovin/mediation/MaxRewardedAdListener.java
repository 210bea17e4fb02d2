// Stand-in for the AppLovin MAX rewarded listener (com.applovin.mediation.MaxRewardedAdListener).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
