// Stand-in for SafeDK's network bridge (vendor SDK, not available): the call the project's code
// makes, passed straight to the connection.
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class BoltsNetworkBridge {
    public static InputStream urlConnectionGetInputStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
