package app.ads;

/**
 * Told the outcome of one bidding-signal query: the signal for a key, or why there is none.
 */
public interface SignalCallback {
    void onSuccess(String key, String signal);

    void onFailure(String key, String error);
}
