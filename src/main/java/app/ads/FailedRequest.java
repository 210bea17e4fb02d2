package app.ads;

/** The request an HTTP failure belongs to. */
public class FailedRequest {
    public final String url;

    public FailedRequest(String url) {
        this.url = url;
    }
}
