package app.ads;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Passes a generated query, as its signal string, or the failure, on under the ad unit's key.
 */
public class SignalQueryCallback extends QueryInfoGenerationCallback {
    private final String adUnitId;
    private final SignalResultListener<?> listener;

    public SignalQueryCallback(String adUnitId, SignalResultListener<?> listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onSuccess(adUnitId, queryInfo.getQuery());
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(adUnitId, error);
    }
}
