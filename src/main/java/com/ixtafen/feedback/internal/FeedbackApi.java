/*
 * Talks to the feedback backend through the given FeedbackHttp and turns its JSON into
 * FeedbackReason trees. submitFeedback makes two calls in a fixed order: it exchanges the
 * request's app id for a bearer token, then posts the built feedback body with that token.
 * fetchReasons and fetchTips download a per-app JSON file, and parseReasons, parseScenes and
 * parseSubtypes walk it three levels deep. At each level parseLocales copies the node's "locales"
 * object into its description map. Transport errors escape as IOException, while bad status codes,
 * missing bodies and malformed JSON come back as false or as an empty or partial list.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求和解析
 */
public final class FeedbackApi {

    private static final String URL_TOKEN = "https://api.acme.example/jwt/token";
    private static final String URL_SUBMIT = "https://api.acme.example/feedback";
    /**
     * Per-app files live under this base, and fetchReasonsFile appends the app id, a slash and the
     * file name to it.
     */
    private static final String URL_APPS = "https://cdn.acme.example/apps/";

    public static boolean submitFeedback(@NonNull FeedbackHttp http, @NonNull FeedbackRequestBuilder request, boolean attachDetails, @NonNull String contact) throws IOException {
        // The token call's status code is never checked; only a null body stops the submit here.
        FeedbackHttp.HttpResponse response = http.post(URL_TOKEN, "{" +
                "\"grant_type\": \"client_credentials\"," +
                "\"app_secret\": \"" + request.getAppId() + "\"," +
                "\"scope\": \"feedback\"" +
                "}");
        if (response.body == null) {
            return false;
        }
        final String token;
        try {
            // The body must look like {"data":{"access_token":...}}. Any missing key or non-JSON
            // text throws JSONException, so the method returns false before the feedback is
            // posted.
            token = new JSONObject(response.body).getJSONObject("data").getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The anonymous ArrayMap subclass fills its only header in an instance initializer, which
        // is why token has to be final to be captured.
        response = http.postWithHeaders(URL_SUBMIT, request.buildRequestBody(attachDetails, contact),
                new ArrayMap<String, String>() {
                    {
                        put("Authorization", "Bearer " + token);
                    }
                });
        // Only exactly 200 counts; any other status, even another 2xx, reports failure.
        if (response.statusCode != 200) {
            return false;
        }
        final String body = response.body;
        if (body == null) {
            return false;
        }
        try {
            // The server's "success" flag decides the result. If the flag is missing or not a
            // boolean, a JSONException is thrown and the result is false.
            return new JSONObject(body).getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends to the caller's list rather than replacing it. Each element needs "id" and
     * "locales", while "input" defaults to false. A reason is added before its children are
     * parsed, so a throw partway through leaves earlier entries in place. For example, if the
     * third of three elements lacks "id", two reasons stay in the list and the exception
     * propagates.
     */
    public static void parseReasons(@NonNull List<FeedbackReason> reasons, @NonNull JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject reasonObject = array.getJSONObject(i);
            final FeedbackReason reason = new FeedbackReason(reasonObject.getString("id"), reasonObject.optBoolean("input"));
            parseLocales(reason.getDescriptions(), reasonObject.getJSONObject("locales"));
            reasons.add(reason);
            if (reasonObject.has("children")) {
                parseScenes(reason, reasonObject.getJSONArray("children"));
            }
        }
    }

    public static void parseScenes(@NonNull FeedbackReason reason, @NonNull JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject sceneObject = array.getJSONObject(i);
            final String id = sceneObject.getString("id");
            // A scene whose id is "others" always needs free-text input, whatever its "input" flag
            // says.
            final FeedbackReason.Scene scene = new FeedbackReason.Scene(id, "others".equals(id) || sceneObject.optBoolean("input"));
            parseLocales(scene.getDescriptions(), sceneObject.getJSONObject("locales"));
            reason.getScenes().add(scene);
            if (sceneObject.has("children")) {
                parseSubtypes(scene, sceneObject.getJSONArray("children"));
            }
        }
    }

    /**
     * Subtypes are the leaves, so any "children" under a subtype is not read.
     */
    public static void parseSubtypes(@NonNull FeedbackReason.Scene scene, @NonNull JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject subtypeObject = array.getJSONObject(i);
            final String id = subtypeObject.getString("id");
            final FeedbackReason.Subtype subtype = new FeedbackReason.Subtype(id, "others".equals(id) || subtypeObject.optBoolean("input"));
            parseLocales(subtype.getDescriptions(), subtypeObject.getJSONObject("locales"));
            scene.getSubtypes().add(subtype);
        }
    }

    @NonNull
    public static List<FeedbackReason> fetchReasons(@NonNull FeedbackHttp http, @NonNull String appId) throws IOException {
        return fetchReasonsFile(http, appId, "feedback.json");
    }

    /**
     * Never returns null. The list is empty on a non-200 status or a null body, and partial when
     * the JSON breaks midway, because parseReasons appends as it goes.
     */
    public static List<FeedbackReason> fetchReasonsFile(@NonNull FeedbackHttp http, @NonNull String appId, @NonNull String filename) throws IOException {
        FeedbackHttp.HttpResponse response = http.get(URL_APPS + appId + "/" + filename);
        List<FeedbackReason> reasons = new ArrayList<>();
        if (response.statusCode != 200) {
            return reasons;
        }

        final String body = response.body;
        if (body == null) {
            return reasons;
        }
        try {
            parseReasons(reasons, new JSONArray(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reasons;
    }

    @NonNull
    public static List<FeedbackReason> fetchTips(@NonNull FeedbackHttp http, @NonNull String appId) throws IOException {
        return fetchReasonsFile(http, appId, "feedback_tips.json");
    }

    /**
     * Copies every key as it stands, and a key already in the map is overwritten.
     */
    public static void parseLocales(Map<String, String> map, JSONObject object) throws JSONException {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, object.getString(key));
        }
    }

}
