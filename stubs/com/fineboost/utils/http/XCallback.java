// Stand-in for Fineboost's HTTP callback (vendor SDK, not available).
package com.fineboost.utils.http;

public interface XCallback {
    void onFailure(Response response, int errorCode, String errorMsg);

    void onResponse(Response response);
}
