/*
 * Caches one Facebook Profile as a JSON string under a single key in the SDK's AccessTokenManager
 * shared preferences. getProfile returns null when nothing is stored or the string cannot be
 * parsed. saveProfile overwrites the entry and clearProfile deletes it; both write with apply, so
 * the change reaches disk asynchronously. Building the store requires FacebookSdk's application
 * context to be available.
 */
package app.ads;

import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Validate;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileStore {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public final SharedPreferences prefs = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);

    public Profile getProfile() {
        String jsonObjectString = this.prefs.getString("com.facebook.ProfileManager.CachedProfile", null);
        Profile profile = null;
        if (jsonObjectString != null) {
            try {
                Profile profile2 = new Profile(new JSONObject(jsonObjectString));
                profile = profile2;
            } catch (JSONException e) {
            }
        }
        return profile;
    }

    public void saveProfile(Profile profile) {
        // A null profile throws from Validate before anything is written. A profile whose
        // toJSONObject returns null leaves any stored entry unchanged.
        Validate.notNull(profile, "profile");
        JSONObject jsonObject = profile.toJSONObject();
        if (jsonObject != null) {
            this.prefs.edit().putString("com.facebook.ProfileManager.CachedProfile", jsonObject.toString()).apply();
        }
    }

    public void clearProfile() {
        this.prefs.edit().remove("com.facebook.ProfileManager.CachedProfile").apply();
    }
}
