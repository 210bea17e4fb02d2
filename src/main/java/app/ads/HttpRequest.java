package app.ads;

/**
 * The request of a call ({@link Identifiable#request()}).
 */
public interface HttpRequest {
}
