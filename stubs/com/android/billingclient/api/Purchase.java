// Stand-in for Google Play Billing's Purchase (outside library, not available here): a purchase
// read from its original JSON, with the getters the order store calls and the short names the
// home screen calls (c, f, g, h, l).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A purchase is read from its JSON with optString, optInt and optBoolean defaults, so absent keys
 * never throw.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() { return json.optString("orderId", null); }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getPackageName() { return json.optString("packageName", null); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token", null)); }
    /**
     * Returns the stored number as is, while the library gives PENDING when the JSON holds 4 and
     * PURCHASED otherwise.
     */
    public int getPurchaseState() { return json.optInt("purchaseState", 1); }
    public int getQuantity() { return json.optInt("quantity", 1); }
    public String getProductType() { return json.optString("productType", BillingClient.ProductType.INAPP); }
    /**
     * A missing acknowledged key counts as false here, while the library defaults it to true and
     * has no separate writable flag.
     */
    public boolean isAcknowledged() { return acknowledged || json.optBoolean("acknowledged"); }

    /** getOrderId() */
    public String c() { return getOrderId(); }
    /** getPurchaseState() */
    public int f() { return getPurchaseState(); }
    /** getPurchaseTime() */
    public long g() { return getPurchaseTime(); }
    /** getPurchaseToken() */
    public String h() { return getPurchaseToken(); }
    /** isAcknowledged() */
    public boolean l() { return isAcknowledged(); }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public String getDeveloperPayload() { return json.optString("developerPayload"); }
    public String getAccountIdentifiers() { return json.optString("obfuscatedAccountId", null); }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        Object value = json.opt("skus");
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                skus.add(array.optString(i));
            }
        } else if (value != null) {
            skus.add(String.valueOf(value));
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }
}
