// Stand-in for Yifants' record of one Google Play order under verification (vendor SDK, not
// available): the fields and getters the order verification and the order store use.
package com.yifants.sdk.purchase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GooglePurchase {
    public String skuType;
    public String price;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String productId;
    public String orderId;
    public String packageName;
    public long purchaseTime;
    public String purchaseToken;
    public int billingResponse;
    /** When verification was asked for, as "yyyy-MM-dd'T'HH:mm:ss'Z'Z". */
    public String localTime;
    public int consumptionState;
    public String notes;
    /** The server's answer code (200 done, 100 verifying, other: refused/error). */
    public int state;
    /** The server's purchase state: -1 not answered yet, 0 paid. */
    public int purchaseState = -1;
    public long resultTime;
    public int purchaseType;
    public long startTimeMillis;
    public long expiryTimeMillis;
    public long serverTimeMillis;
    public boolean autoRenewing;
    public int subPaymentState;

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
    public String getNotes() { return notes; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public boolean isAutoRenewing() { return autoRenewing; }

    /** localTime in ms (0 when unset or unreadable). */
    public long getLocalTime() {
        if (localTime == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'Z", Locale.US).parse(localTime).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
