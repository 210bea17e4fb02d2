package app.ads;

/**
 * Callbacks for the ad lifecycle; a failed load reports an error code and message.
 */
public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdLoaded();

    void onAdOpened();
}
