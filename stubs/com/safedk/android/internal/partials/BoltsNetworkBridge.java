// Stand-in for SafeDK's network wrappers around the "bolts" code: each call is logged, then does the
// connection work it wraps.
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class BoltsNetworkBridge {
    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + connection.getURL());
        return connection.getInputStream();
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect: " + connection.getURL());
        connection.disconnect();
    }
}
