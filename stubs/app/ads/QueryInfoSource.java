// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Where an {@link AdLoader} gets the query info of its requests: the holder it is made with.
 */
public class QueryInfoSource {
    private final KeyedHolder<QueryInfo> holder;

    public QueryInfoSource(KeyedHolder<QueryInfo> holder) {
        this.holder = holder;
    }
}
