package app.ads;

/**
 * The response of a call ({@link Identifiable#response()}).
 */
public interface HttpResponse {
}
