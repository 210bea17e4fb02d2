/*
 * Runs one in-app purchase from the shop dialog through to a refused verification. A local
 * BillingVerifyServer answers "pending" once, and the SERVER_SETTING system property points
 * HttpHelper at it. BillingClient gets one catalogue product, and testFlow builds the purchase it
 * returns. An OrderVerifier listener captures the refused purchase while the loop idles. The test
 * then checks the two requests the server received and the order_table row for that order.
 * tearDown clears the property and stops the server, so these settings do not carry into other
 * tests.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.yifants.sdk.purchase.GooglePurchase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.DbHelperFactory;
import app.ads.HttpHelper;
import app.ads.OrderVerifier;
import app.ads.Product;
import stubserver.BillingVerifyServer;

/**
 * A purchase from the shop is stored in the orders table and sent for verification; the
 * server first answers "still verifying", the code asks again for the result, which is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseVerifyTest {
    /**
     * Created in the test and stopped in tearDown.
     */
    private BillingVerifyServer server;

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void shopPurchaseIsStoredSentRetriedAndRefused() throws Exception {
        // pending(1) makes the server answer "still verifying" once before its final answer.
        server = new BillingVerifyServer().pending(1).start();
        System.setProperty(HttpHelper.SERVER_SETTING, server.url());
        // 2.99 is 2_990_000 in micros, the value the submit request must carry.
        BillingClient.catalogue.add(new Product("vip", BillingClient.ProductType.INAPP,
                new Product.Pricing("$2.99", 2_990_000L, "USD")));
        // The test's own purchase flow: the store takes the payment (the stand-in alone never does).
        BillingClient.testFlow = params -> {
            Product product = params.getProductDetailsParamsList().get(0).getProduct();
            try {
                // purchaseState 1 marks the purchase as paid; orderId and purchaseToken are fixed
                // values the later checks rely on.
                return new Purchase(new JSONObject().put("orderId", "GPA.0000-1").put("productId", product.getProductId())
                        .put("productType", product.getProductType()).put("purchaseToken", "token-1")
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 1).toString(), "");
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException, which the lambda cannot throw,
                // so it is wrapped.
                throw new IllegalStateException(e);
            }
        };
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        AtomicReference<GooglePurchase> refused = new AtomicReference<>();
        // Only a REFUSED code stores the purchase; other errors and finishes leave refused null.
        OrderVerifier.getInstance().verifyListener = new OrderVerifier.VerifyListener() {
            @Override
            public void onVerifyError(int code, GooglePurchase purchase) {
                if (code == BillingVerifyServer.REFUSED) refused.set(purchase);
            }

            @Override
            public void onVerifyFinish(GooglePurchase purchase) {
            }
        };

        // The shop menu item opens the shop dialog, and its first item starts the purchase.
        shadowOf(home).clickMenuItem(R.id.menu_shop);
        AppStart.idle(0);
        Dialog shop = ShadowDialog.getLatestDialog();
        ((LinearLayout) shop.findViewById(R.id.shop_items)).getChildAt(0).performClick();
        // Waits up to 15 seconds of wall time, idling 100 between checks. If no refusal comes,
        // refused stays null and the order id comparison throws.
        long end = System.currentTimeMillis() + 15_000;
        while (refused.get() == null && System.currentTimeMillis() < end) AppStart.idle(100);

        // The order id is taken from the purchase BillingClient recorded.
        String orderId = BillingClient.purchases.get(0).getOrderId();
        assertEquals(orderId, refused.get().orderId);
        List<BillingVerifyServer.Received> sent = server.received();
        assertEquals("/iap/purchase/google/submit", sent.get(0).path);
        assertEquals("vip", sent.get(0).order.getString("productId"));
        assertEquals(2_990_000L, sent.get(0).order.getLong("priceAmountMicros"));
        // The second request asks for the result after the pending answer, using the request token
        // formed as "req-" plus the order id.
        assertEquals("/iap/purchase/google/result", sent.get(1).path);
        assertEquals("req-" + orderId, sent.get(1).order.getString("requestToken"));
        // Reads the stored row for this order from the orders table.
        try (Cursor row = DbHelperFactory.getHelper(home).getReadableDatabase().query("order_table",
                new String[]{"__skutype", "__pay_requestToken", "__ver_status"}, "__orderid = ?",
                new String[]{orderId}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("inapp", row.getString(0));
            assertEquals("req-" + orderId, row.getString(1));
            // A verification status of 0 is what the table holds after the refusal.
            assertEquals(0, row.getInt(2));
        }
    }
}
