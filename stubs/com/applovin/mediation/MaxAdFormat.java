// Stand-in for the AppLovin MAX ad formats (com.applovin.mediation.MaxAdFormat): the formats this app
// uses, with the standard banner heights.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0);

    private final String label;
    private final int width;
    private final int height;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    /** Size in dp: tablets get the leader size for banners. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        if (this == BANNER && AppLovinSdkUtils.isTablet(context)) {
            return new AppLovinSdkUtils.Size(LEADER.width, LEADER.height);
        }
        return new AppLovinSdkUtils.Size(width, height);
    }

    @Override
    public String toString() {
        return label;
    }
}
