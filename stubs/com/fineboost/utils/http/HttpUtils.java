// Stand-in for the Fineboost HTTP utility: a plain HttpURLConnection POST (runs point it at the
// loopback replacement servers).
package com.fineboost.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * POSTs [body] with [headers] to [url]; the callback gets every completed response, or the
     * failure. With [async] the request runs on a thread of its own.
     */
    public static void post(final String url, String version, Object tag, boolean async,
                            final Map<String, String> headers, final byte[] body, final XCallback callback) {
        Runnable request = () -> {
            Response response = new Response();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setDoOutput(true);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) out.write(body);
                }
                response.responseCode = connection.getResponseCode();
                InputStream in = response.responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                response.responseContent = in == null ? "" : read(in);
                if (callback != null) callback.onResponse(response);
            } catch (IOException e) {
                response.errorCode = -1;
                if (callback != null) callback.onFailure(response, -1, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) connection.disconnect();
            }
        };
        if (async) {
            new Thread(request, "HttpUtils").start();
        } else {
            request.run();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = input.read(chunk)) != -1) buffer.write(chunk, 0, n);
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
