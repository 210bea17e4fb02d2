package app.ads;

/**
 * Told of a rewarded ad that a {@link PermissionHandler} shows.
 */
public interface FullscreenAdListener {
}
