/*
 * Reports a billing connection's setup result, or that the service disconnected.
 */
package app.ads;

public interface BillingSetupListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
