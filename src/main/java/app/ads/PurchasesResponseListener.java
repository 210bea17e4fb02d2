/*
 * Callback that receives a purchase query's result status and a list the annotations declare
 * non-null.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list);
}
