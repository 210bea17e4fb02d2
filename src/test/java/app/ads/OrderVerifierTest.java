package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.yifants.sdk.purchase.GIAPConfig;
import com.yifants.sdk.purchase.GooglePurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BillingVerifyServer;

/** Order verification against the replacement server, which refuses every order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderVerifierTest {
    private BillingVerifyServer server;

    @Before
    public void setUp() throws Exception {
        server = new BillingVerifyServer().start();
        System.setProperty(HttpHelper.SERVER_SETTING, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void reportedOrderIsStoredSentRefusedAndMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrderVerifier verifier = OrderVerifier.getInstance();
        verifier.init(app);
        CountDownLatch answered = new CountDownLatch(1);
        AtomicInteger code = new AtomicInteger();
        AtomicReference<GooglePurchase> refused = new AtomicReference<>();
        verifier.verifyListener = new OrderVerifier.VerifyListener() {
            @Override
            public void onVerifyError(int c, GooglePurchase purchase) {
                code.set(c);
                refused.set(purchase);
                answered.countDown();
            }

            @Override
            public void onVerifyFinish(GooglePurchase purchase) {
                answered.countDown();
            }
        };

        verifier.verifyPurchaseDefault(GIAPConfig.INAPP, "vip", "$2.99", 2_990_000L, "USD",
                "GPA.1234", "token-1", 1_700_000_000_000L, "remove ads");
        assertTrue(answered.await(10, TimeUnit.SECONDS));

        assertEquals(BillingVerifyServer.REFUSED, code.get());
        assertEquals(BillingVerifyServer.REFUSED, refused.get().state);
        assertEquals("GPA.1234", server.received().get(0).order.getString("orderId"));
        assertEquals("/iap/purchase/google/submit", server.received().get(0).path);

        assertTrue(verifier.orderStore.hasOrder("GPA.1234"));
        try (Cursor row = DbHelperFactory.getHelper(app).getReadableDatabase().query("order_table",
                new String[]{"__ver_status", "__skutype"}, "__orderid = ?", new String[]{"GPA.1234"},
                null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getInt(0));
            assertEquals(GIAPConfig.INAPP, row.getString(1));
        }
    }
}
