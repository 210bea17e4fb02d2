/*
 * Stand-in for Google Play Billing's BillingClient (not served by any registry this build reaches).
 * It is a store that takes no payment: it connects, offers the products in its catalogue (none
 * unless a test adds some), reports the purchases it holds (none: unpaid) and answers every
 * purchase flow with ERROR; only a test may hand in a purchase flow of its own (paid).
 * The members keep the short names the app calls them by.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.ads.AcknowledgeListener;
import app.ads.AcknowledgeParams;
import app.ads.BillingFlowParams;
import app.ads.BillingResult;
import app.ads.BillingSetupListener;
import app.ads.Product;
import app.ads.ProductQueryParams;
import app.ads.ProductsResponseListener;
import app.ads.PurchaseListener;
import app.ads.PurchasesQueryParams;
import app.ads.PurchasesResponseListener;

public class BillingClient {
    /** The store's catalogue and the purchases it holds. */
    public static final List<Product> catalogue = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    /** Set by tests only: the test's own purchase flow, which makes the purchase it answers with. */
    public static java.util.function.Function<BillingFlowParams, Purchase> testFlow;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchaseListener listener;
    private boolean connected;

    private BillingClient(PurchaseListener listener) {
        this.listener = listener;
    }

    /** newBuilder(context) */
    public static Builder c(Context context) {
        return new Builder();
    }

    /** startConnection(listener) */
    public void f(BillingSetupListener setupListener) {
        connected = true;
        handler.post(() -> setupListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /** queryPurchasesAsync(params, listener) */
    public void e(PurchasesQueryParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getProductType().equals(params.getProductType())) found.add(purchase);
        }
        handler.post(() -> responseListener.onPurchasesResponse(result(code()), found));
    }

    /** queryProductDetailsAsync(params, listener) */
    public void d(ProductQueryParams params, ProductsResponseListener responseListener) {
        List<Product> found = new ArrayList<>();
        for (ProductQueryParams.QueryProduct query : params.getProductList()) {
            for (Product product : catalogue) {
                if (product.getProductId().equals(query.getProductId())
                        && product.getProductType().equals(query.getProductType())) found.add(product);
            }
        }
        handler.post(() -> responseListener.onProductsResponse(result(code()), found));
    }

    /** launchBillingFlow(activity, params): no payment is taken unless a test hands in its flow. */
    public BillingResult b(Activity activity, BillingFlowParams params) {
        if (testFlow != null) {
            Purchase purchase = testFlow.apply(params);
            purchases.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), java.util.Collections.singletonList(purchase)));
            return result(BillingResponseCode.OK);
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ERROR), null));
        return result(BillingResponseCode.OK);
    }

    /** acknowledgePurchase(params, listener) */
    public void a(AcknowledgeParams params, AcknowledgeListener acknowledgeListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.h().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = result(code);
        handler.post(() -> acknowledgeListener.onAcknowledgePurchaseResponse(result));
    }

    private int code() {
        return connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static class Builder {
        private PurchaseListener listener;

        /** setListener(listener) */
        public Builder c(PurchaseListener listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases() */
        public Builder b() {
            return this;
        }

        /** build() */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
