package app.ads;

import android.net.Uri;
import android.util.Log;

import com.fineboost.utils.http.HttpUtils;
import com.fineboost.utils.http.Response;
import com.fineboost.utils.http.XCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    /**
     * Setting (system property) naming the server that stands in for the verification host, e.g.
     * http://127.0.0.1:8080: a url on the host the code names goes there instead.
     */
    public static final String SERVER_SETTING = "billing.server";
    /** By default the replacement server on this machine (stubs/). */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18795";
    public static final String BILLING_HOST = "billing.example";

    public static String onServer(String url) {
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri named = Uri.parse(url);
        if (!BILLING_HOST.equals(named.getHost())) {
            return url;
        }
        Uri base = Uri.parse(server);
        return named.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
    }

    /**
     * Posts the JSON body with a JSON content type and reports back through the callback, which
     * may be null; the request then runs with no result delivered.
     */
    public static void postJson(final String url, String json, final HttpCallback callback) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        HttpUtils.post(onServer(url), "2.0", null, true, header, json.getBytes(), new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                Log.i("HttpsHelper", "onFailure: " + response.responseCode + " " + response.responseContent + " " + response.errorCode);
                if(callback != null){
                    // Transport failures reach the caller as an IOException carrying the error
                    // code and message, with the URL wrapped in a FailedRequest.
                    callback.onFailure(new FailedRequest(url), new IOException("ErrorCode: " + errorCode + "\nErrorMessage: " + errorMsg));
                }
            }

            @Override
            public void onResponse(Response response) {
                if(callback != null){
                    // Any completed response, whatever its status code, is passed on as a result
                    // holding its content and code.
                    HttpResult res = new HttpResult();
                    res.body = response.responseContent;
                    res.code = response.responseCode;
                    callback.onResponse(res);
                }
            }
        });
    }
}
