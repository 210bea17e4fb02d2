package app.ads;

/**
 * The data a {@link RequestFactory} makes a request from.
 */
public interface RequestData {
}
