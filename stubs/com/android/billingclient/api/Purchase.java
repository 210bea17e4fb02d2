/*
 * Stand-in for Google Play Billing's Purchase: one bought product as the store reports it. The
 * members keep the short names the app calls them by.
 */
package com.android.billingclient.api;

public class Purchase {
    final String productType;
    private final String orderId;
    private final String purchaseToken;
    private final String signature;
    private final int purchaseState;
    boolean acknowledged;

    public Purchase(String productType, String orderId, String purchaseToken, String signature, int purchaseState) {
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.purchaseState = purchaseState;
    }

    /** getOrderId() */
    public String c() {
        return orderId;
    }

    /** getPurchaseState() */
    public int f() {
        return purchaseState;
    }

    /** getSignature() */
    public String g() {
        return signature;
    }

    /** getPurchaseToken() */
    public String h() {
        return purchaseToken;
    }

    /** isAcknowledged() */
    public boolean l() {
        return acknowledged;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
