// Stand-in for the Facebook SDK's user Profile: kept as the JSON form it is read from and written to.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile {
    private final JSONObject json;

    public Profile(JSONObject json) throws JSONException {
        this.json = new JSONObject(json.toString());
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
