/*
 * Declares one contract for permission checks and requests, opening settings, and showing
 * interstitial and rewarded ads. All but openSettings report through a callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public interface PermissionHandler {
    void checkPermissions(Context context, PermissionCallback callback);
    void requestPermissions(Context context, String[] titles, String[] strings, PermissionCallback callback);
    void openSettings(Activity activity, String title, String message);
    void showInterstitialAd(Context context, AdRequest request, InterstitialAdCallback callback);
    void showRewardedAd(Context context, AdRequest request, FullscreenAdListener callback);
}
