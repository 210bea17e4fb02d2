package app.ads;

/**
 * A request for an ad, as a {@link PermissionHandler} is given it.
 */
public class AdRequest {
}
