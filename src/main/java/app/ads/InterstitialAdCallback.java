package app.ads;

/**
 * Told of an interstitial that a {@link PermissionHandler} shows.
 */
public interface InterstitialAdCallback {
}
