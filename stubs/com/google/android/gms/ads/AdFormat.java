// Stand-in for Google Mobile Ads' ad formats; the ones the app.ads signal code asks for.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
