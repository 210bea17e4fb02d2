package com.ixtafen.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.ad.core.RuleConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.ads.FileDownloader;
import app.ads.NativeAdCardDialog;
import stubserver.AdConfigServer;

/** House-ad cards from the replacement ad-config server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IxtafenAdCardTest {
    private static final String RULES = "{"
            + "\"filters\":{\"play\":{\"channel\":\"google\"},\"huawei\":{\"channel\":\"huawei\"}},"
            + "\"parameters\":{\"ad_card_url\":{\"valueType\":\"string\",\"defaultValue\":\"\",\"conditionalValues\":["
            + "{\"title\":\"huawei\",\"filters\":[\"huawei\"],\"value\":\"https://config.example/cards/huawei.json\"},"
            + "{\"title\":\"play\",\"filters\":[\"play\"],\"value\":\"%s\"}]}}}";

    private static String card(String caption, String pkg) {
        return "{\"title\":{\"en\":\"Try these apps\"},\"button\":{\"en\":\"Get\"},\"cdTime\":0,\"isOpen\":true,"
                + "\"offset\":0,\"maxShow\":5,\"loopCount\":1,\"closeStartDelay\":0,\"configs\":[{\"weight\":5,"
                + "\"ad_id\":\"" + pkg + "\",\"link\":\"https://play.example/" + pkg + "\",\"pkg\":\"" + pkg + "\","
                + "\"adgroup_id\":\"g1\",\"file_id\":\"f1\",\"ad_type\":\"card\",\"locales\":{\"en\":{\"caption\":\""
                + caption + "\",\"title\":\"" + caption + "\",\"alternativeText\":\"A game\",\"mime\":\"image/png\","
                + "\"url\":\"https://config.example/media/" + pkg + ".png\",\"hash\":\"h1\"}}}]}";
    }

    private AdConfigServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdConfigServer()
                .put("/cards/huawei.json", card("Car Wash", "com.example.cars"))
                .put("/cards/play.json", card("Pet Care", "com.example.pets"))
                .put("/media/com.example.pets.png", new byte[]{1, 2, 3})
                .start();
        System.setProperty(FileDownloader.SERVER_SETTING, server.url());
        IxtafenAdCard.config = null;
        IxtafenAdCard.isConfigSuccess = false;
        IxtafenAdCard.initialized.set(false);
        IxtafenAdConfig.initialized.set(false);
        IxtafenAdConfig.state = IxtafenAdConfig.DownloadState.WAITING;
        IxtafenAdConfig.retryCount = 0;
        IxtafenAdConfig.callbacks.clear();
        RuleConfig.parameters.clear();
        RuleConfig.filters.clear();
        RuleConfig.abTests.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(FileDownloader.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void theCardTheRulesPickIsShownAndOpensItsLink() {
        server.put("/apps/app1/ads.json", String.format(RULES, "https://config.example/cards/play.json"));
        IxtafenAdCard.init(activity, "app1", "google");
        await(() -> IxtafenAdCard.isConfigSuccess);

        IxtafenAdCard.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdCardDialog);
        RecyclerView list = dialog.findViewById(R.id.nac_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        assertEquals(1, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals("Pet Care", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(NativeAdCardDialog.sShowing);

        card.findViewById(R.id.tvGo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.example/com.example.pets", opened.getDataString());
        assertFalse(NativeAdCardDialog.sShowing);
        assertFalse(server.requests().contains("/cards/huawei.json"));
    }

    @Test
    public void aFailedDownloadLeavesNoCard() {
        server.put("/apps/app1/ads.json", String.format(RULES, "https://config.example/cards/missing.json"));
        IxtafenAdCard.init(activity, "app1", "google");
        await(() -> server.requests().contains("/cards/missing.json"));

        IxtafenAdCard.show(activity);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(IxtafenAdCard.config);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NativeAdCardDialog);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
