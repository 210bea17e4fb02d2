// Stand-in for the AppLovin MAX native ad view (com.applovin.mediation.nativeAds.MaxNativeAdView):
// an empty view; the stand-in network has no creative to draw.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
