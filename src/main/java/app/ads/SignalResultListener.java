package app.ads;

/**
 * Takes a query's outcome into the gathered {@link SignalResult}, then tells the callback.
 */
public class SignalResultListener<T> {
    private final SignalCallback callback;
    private final SignalResult result;

    public SignalResultListener(SignalCallback callback, SignalResult result) {
        this.callback = callback;
        this.result = result;
    }

    public void onSuccess(String key, String signal) {
        result.add(key, signal);
        callback.onSuccess(key, signal);
    }

    public void onFailure(String key, String error) {
        result.fail(key, error);
        callback.onFailure(key, error);
    }
}
