package app.ads;

/**
 * A network call; {@link Identifiable} adds its copy, request and response.
 */
public interface BaseCall {
}
