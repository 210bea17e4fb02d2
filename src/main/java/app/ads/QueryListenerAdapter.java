/*
 * Connects the ads SDK's query-generation callback to a QueryResultCallback. It tags each success
 * or failure with the placement id given at construction, because QueryInfoGenerationCallback
 * itself carries no placement. The error text is passed on unchanged.
 */
package app.ads;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Passes a generated query, or the failure, on for its placement.
 */
public class QueryListenerAdapter extends QueryInfoGenerationCallback {
    private final String placementId;
    private final QueryResultCallback<?> callback;

    public QueryListenerAdapter(String placementId, QueryResultCallback<?> callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSuccess(placementId, queryInfo);
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(placementId, error);
    }
}
