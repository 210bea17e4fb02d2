/*
 * Asks the Google Mobile Ads QueryInfo API for a bidding signal for an interstitial or rewarded
 * format, using an AdRequest from the supplied factory. requestSignal picks a fixed key string
 * from isInter and passes it on as adUnitId. generateSignal builds the request and returns at
 * once; the result arrives later through a SignalQueryCallback that carries that key and forwards
 * to signalCallback and waterFall.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class GmaScarSignalProvider extends ScarSignalBase {
    public AdRequestFactory requestBuilder;

    public GmaScarSignalProvider(AdRequestFactory requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void requestSignal(Context context, final boolean isInter, final SignalCallback signalCallback, final SignalResult waterFall) {
        String adUnitId = isInter ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";

        generateSignal(context, adUnitId, isInter, signalCallback, waterFall);
    }

    @Override
    public void generateSignal(Context context, String adUnitId, boolean isInter,
                  SignalCallback signalCallback, SignalResult waterFall) {
        AdRequest adRequest =
                requestBuilder.createAdRequest();

        QueryInfo.generate(
                context,
                isInter ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
                adRequest,
                new SignalQueryCallback(adUnitId, new SignalResultListener<>(signalCallback, waterFall)));
    }
}
