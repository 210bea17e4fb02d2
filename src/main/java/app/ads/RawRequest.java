package app.ads;

/**
 * A request as a {@link RequestFactory} makes it.
 */
public interface RawRequest {
}
