// Stand-in for Google Mobile Ads' bidding query: generate answers on the main thread, as the SDK
// does, with a new opaque query string for the format.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        final QueryInfo info = new QueryInfo(format.name().toLowerCase() + ":" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(info));
    }
}
