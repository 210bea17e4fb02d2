// Stand-in for Fineboost's HTTP helper (vendor SDK, not available): a POST over
// HttpURLConnection, on a worker thread when async, answering through the callback.
package com.fineboost.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static void post(String url, String version, Object tag, boolean async, Map<String, String> headers,
                            byte[] body, XCallback callback) {
        Runnable call = () -> execute(url, headers, body, callback);
        if (async) {
            new Thread(call, "HttpUtils").start();
        } else {
            call.run();
        }
    }

    private static void execute(String url, Map<String, String> headers, byte[] body, XCallback callback) {
        Response response = new Response();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15_000);
            conn.setReadTimeout(15_000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            response.responseCode = conn.getResponseCode();
            InputStream in = response.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            response.responseContent = in == null ? new byte[0] : readAll(in);
            conn.disconnect();
        } catch (IOException e) {
            response.errorCode = -1;
            if (callback != null) {
                callback.onFailure(response, -1, String.valueOf(e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
