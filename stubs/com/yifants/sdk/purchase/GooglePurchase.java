// Stand-in for the Yifants purchase SDK's order record: the fields the verifier reads and writes.
package com.yifants.sdk.purchase;

public class GooglePurchase {
    public String orderId;
    public int purchaseType;
    public String packageName;
    public long purchaseTime;
    public String purchaseToken;
    public String productId;
    public String skuType;
    public int billingResponse;
    /** 100 verifying, 200 verified, 500 refused (as the verifier reads them). */
    public int state;
    /** -1 until the server has answered. */
    public int purchaseState = -1;
    public int consumptionState;
    public String price;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public long startTimeMillis;
    public long expiryTimeMillis;
    public long serverTimeMillis;
    public int subPaymentState;
    public long resultTime;
    public String localTime;
    public String notes;
    public boolean autoRenewing;

    public String getOrderId() { return orderId; }
    public int getPurchaseType() { return purchaseType; }
    public String getPackageName() { return packageName; }
    public long getPurchaseTime() { return purchaseTime; }
    public String getPurchaseToken() { return purchaseToken; }
    public String getProductId() { return productId; }
    public String getSkuType() { return skuType; }
    public int getBillingResponse() { return billingResponse; }
    public int getState() { return state; }
    public int getPurchaseState() { return purchaseState; }
    public int getConsumptionState() { return consumptionState; }
    public String getPrice() { return price; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public long getStartTimeMillis() { return startTimeMillis; }
    public long getExpiryTimeMillis() { return expiryTimeMillis; }
    public long getServerTimeMillis() { return serverTimeMillis; }
    public int getSubPaymentState() { return subPaymentState; }
    public long getResultTime() { return resultTime; }
    public String getLocalTime() { return localTime; }
    public String getNotes() { return notes; }
    public boolean isAutoRenewing() { return autoRenewing; }
}
