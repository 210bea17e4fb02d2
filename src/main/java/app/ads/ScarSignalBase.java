/*
 * Default bodies for the four signal entry points. Each one reports a failure and produces no
 * signal, so a subclass overrides only the forms it supports. The waterFall forms fail both the
 * SignalResult and the callback under one key. The listener forms go through reportError, which
 * notifies the listener and then the callback with a null placement.
 */
package app.ads;

import android.content.Context;

/**
 * Base of the bidding-signal providers. A provider answers through one of two call forms (by
 * format, or by placement); a form it doesn't take reports an error.
 */
public abstract class ScarSignalBase {
    public void requestSignal(Context context, boolean isInter, SignalCallback signalCallback, SignalResult waterFall) {
        // The key names the ad format: true gives "interstitial", false gives "rewarded".
        String key = isInter ? "interstitial" : "rewarded";
        waterFall.fail(key, "signal by format not supported");
        signalCallback.onFailure(key, "signal by format not supported");
    }

    public void generateSignal(Context context, String adUnitId, boolean isInter, SignalCallback signalCallback, SignalResult waterFall) {
        waterFall.fail(adUnitId, "signal by ad unit not supported");
        signalCallback.onFailure(adUnitId, "signal by ad unit not supported");
    }

    public void collectSignal(Context context, boolean isInterstitial, SignalListener listener, SignalCallback callback) {
        reportError("signal by format not supported", listener, callback);
    }

    public void collectSignalForPlacement(Context context, String placementId, boolean isInterstitial, SignalListener listener, SignalCallback callback) {
        reportError("signal by placement not supported", listener, callback);
    }

    public void reportError(String message, SignalListener listener, SignalCallback callback) {
        listener.onError(message);
        callback.onFailure(null, message);
    }
}
