package app.ads;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * A placement's query outcome: the query is kept for the ad load, its signal goes to the listener
 * and the callback; a failure goes to both as well.
 */
public class QueryResultCallback<T> {
    private final SignalListener listener;
    private final QueryCallbackRef<QueryInfo> queries;
    private final SignalCallback callback;

    public QueryResultCallback(SignalListener listener, QueryCallbackRef<QueryInfo> queries, SignalCallback callback) {
        this.listener = listener;
        this.queries = queries;
        this.callback = callback;
    }

    public void onSuccess(String placementId, QueryInfo queryInfo) {
        queries.set(placementId, queryInfo);
        listener.onSignal(placementId, queryInfo.getQuery());
        callback.onSuccess(placementId, queryInfo.getQuery());
    }

    public void onFailure(String placementId, String error) {
        listener.onError(error);
        callback.onFailure(placementId, error);
    }
}
