package app.ads;

/**
 * Told the outcome of a {@link PermissionHandler} check or request.
 */
public interface PermissionCallback {
}
