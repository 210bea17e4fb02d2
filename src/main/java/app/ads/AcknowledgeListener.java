/*
 * Callback given a BillingResult once a purchase acknowledgement request answers.
 */
package app.ads;

import androidx.annotation.NonNull;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
