// Stand-in for the Fineboost HTTP utility's callback.
package com.fineboost.utils.http;

public interface XCallback {
    void onFailure(Response response, int errorCode, String errorMsg);

    void onResponse(Response response);
}
