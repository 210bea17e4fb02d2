/*
 * Sends the feedback pages' GET and POST requests through one OkHttp client and returns each
 * answer as its status code plus body text. Every public method first passes the URL through
 * target, then hands the built request to execute. target reads the feedback.server property on
 * every call. When the property is unset it uses DEFAULT_SERVER, so requests are redirected unless
 * the property is set to an empty string.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP calls of the feedback pages. When the setting {@code feedback.server} (a system property,
 * e.g. {@code http://127.0.0.1:8080}) is set, every request goes to that server instead of the
 * host in the URL, keeping the path and query.
 */
public final class FeedbackHttp {
    public static final String SERVER_SETTING = "feedback.server";
    /** By default the replacement server on this machine (stubs/). */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18794";
    /**
     * The utf-8 charset in this type is also the one RequestBody.create uses to encode the JSON
     * string.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by all calls on this instance. A connect that takes over 15 s, or a read that stalls
     * over 30 s, ends in an IOException from execute.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static final class HttpResponse {
        @Nullable
        public final String body;
        public final int statusCode;

        public HttpResponse(@Nullable String body, int statusCode) {
            this.body = body;
            this.statusCode = statusCode;
        }
    }

    @NonNull
    public HttpResponse get(@NonNull String url) throws IOException {
        return execute(new Request.Builder().url(target(url)).get().build());
    }

    @NonNull
    public HttpResponse post(@NonNull String url, @NonNull String json) throws IOException {
        return execute(new Request.Builder().url(target(url)).post(RequestBody.create(json, JSON)).build());
    }

    @NonNull
    public HttpResponse postWithHeaders(@NonNull String url, @NonNull RequestBody body,
                                        @NonNull Map<String, String> headers) throws IOException {
        // header() replaces any earlier value of the same name, so each map entry yields exactly
        // one header.
        Request.Builder builder = new Request.Builder().url(target(url)).post(body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return execute(builder.build());
    }

    private HttpResponse execute(Request request) throws IOException {
        // try-with-resources closes the response and frees its connection, so the body is read
        // into a String first. A non-2xx status does not throw; the caller only sees it in
        // statusCode.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new HttpResponse(body == null ? null : body.string(), response.code());
        }
    }

    private static HttpUrl target(String url) {
        HttpUrl named = HttpUrl.get(url);
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        // An empty property value turns the redirect off, and the URL is used as given.
        if (server == null || server.isEmpty()) {
            return named;
        }
        HttpUrl base = HttpUrl.get(server);
        return named.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
