// Stand-in for SafeDK's bridge (com.safedk.android.internal.special.SpecialsBridge): the call the ad
// code makes, passed straight to the ad view as SafeDK does after its own bookkeeping.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView view) {
        view.destroy();
    }
}
