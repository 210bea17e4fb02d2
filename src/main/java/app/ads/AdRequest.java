package app.ads;

/**
 * A request for an ad, as a {@link PermissionHandler} is given it.
 */
public class AdRequest {
    private final String key;

    public AdRequest(String key) {
        this.key = key;
    }

    /** The placement this request loads for; loaded ads are kept under it. */
    public String getKey() {
        return key;
    }
}
