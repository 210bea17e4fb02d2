package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Attribution ids sent with each order verification. The app bundles no AppsFlyer SDK, so the
 * AppsFlyer id is the one kept in the app's settings (none unless set); the Adjust id is the one
 * the Adjust set-up reports through {@link #setAdjustId(String)}.
 */
public final class TrackingIds {
    private static volatile String adjustId;

    private TrackingIds() {
    }

    @Nullable
    public static String getAppsflyerId(Context context) {
        return Prefs.getPreferences(context).getString("appsflyer_id", null);
    }

    @Nullable
    public static String getAdjustId() {
        return adjustId;
    }

    public static void setAdjustId(@Nullable String id) {
        adjustId = id;
    }
}
