package app.ads;

/**
 * Told the signal collected for a placement, or the error when none could be.
 */
public interface SignalListener {
    void onSignal(String placementId, String signal);

    void onError(String error);
}
