// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.HyBid): the interstitial skip offsets the ad
// code sets, kept for the stand-in's own interstitials (which it does not serve).
package net.pubnative.lite.sdk;

public class HyBid {
    private static int videoInterstitialSkipOffset = -1;
    private static int htmlInterstitialSkipOffset = -1;

    public static void setVideoInterstitialSkipOffset(int seconds) {
        videoInterstitialSkipOffset = seconds;
    }

    public static void setHtmlInterstitialSkipOffset(int seconds) {
        htmlInterstitialSkipOffset = seconds;
    }

    public static int getVideoInterstitialSkipOffset() {
        return videoInterstitialSkipOffset;
    }

    public static int getHtmlInterstitialSkipOffset() {
        return htmlInterstitialSkipOffset;
    }
}
