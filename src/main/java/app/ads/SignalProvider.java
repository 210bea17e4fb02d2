/*
 * Collects ad signals by generating QueryInfo through the Google Mobile Ads SDK for a placement.
 * The call without a placement id only reports an error through the listener and callback. The
 * placement call builds a default ad request and sends the result, through adapter objects, to the
 * listener, the stored queryCallback and the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class SignalProvider extends ScarSignalBase {
    public QueryCallbackRef<QueryInfo> queryCallback;

    public SignalProvider(QueryCallbackRef<QueryInfo> queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void collectSignal(Context context, boolean isInterstitial, SignalListener listener, SignalCallback callback) {
        this.reportError("GMA v1920 - SCAR signal retrieval required a placementId", listener, callback);
    }

    @Override
    public void collectSignalForPlacement(Context context, String placementId, boolean isInterstitial, SignalListener listener, SignalCallback callback) {
        AdRequest request = (new com.google.android.gms.ads.AdRequest.Builder()).build();
        // Interstitial requests use the interstitial format, and every other request is treated as
        // rewarded.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request, new QueryListenerAdapter(placementId, new QueryResultCallback<>(listener, this.queryCallback, callback)));
    }
}
