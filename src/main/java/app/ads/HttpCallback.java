/*
 * Receives either the HTTP result or the failed request with its IOException.
 */
package app.ads;

import java.io.IOException;

/** Answer of {@link HttpHelper#postJson}. */
public interface HttpCallback {
    void onResponse(HttpResult result);

    void onFailure(FailedRequest request, IOException e);
}
