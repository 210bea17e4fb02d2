/*
 * Runs the house-ad card SDK against a local config server. setUp starts the server and points
 * FileDownloader at it through a system property; tearDown clears the property and then stops the
 * server. The first test serves rules whose ad_card_url names a card file the server never serves,
 * then checks that show opens no card dialog and isConfigSuccess stays false. The second builds
 * two adapters over one config and checks that releasing one leaves a cover bitmap taken by the
 * other unrecycled.
 */
package com.ixtafen.ad.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import com.ixtafen.ad.card.info.ConfigInfo;

import app.ads.AdCardAdapter;
import app.ads.FileDownloader;
import app.ads.NativeAdCardDialog;
import stubserver.AdConfigServer;

/**
 * House-ad cards: a card config that fails to download leaves no card; closing one card list
 * leaves the video covers of another intact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IxtafenAdCardTest {
    /**
     * Rules with one string parameter, ad_card_url, that has an empty default and one condition
     * titled all. Its value names a card file that the server is never given.
     */
    private static final String RULES = "{"
            + "\"parameters\":{\"ad_card_url\":{\"valueType\":\"string\",\"defaultValue\":\"\",\"conditionalValues\":["
            + "{\"title\":\"all\",\"value\":\"https://config.example/cards/missing.json\"}]}}}";

    private AdConfigServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdConfigServer().start();
        // Set before any init so downloads resolve against the local server's url.
        System.setProperty(FileDownloader.SERVER_SETTING, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(FileDownloader.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void aFailedDownloadLeavesNoCard() {
        server.put("/apps/app1/ads.json", RULES);
        IxtafenAdCard.init(activity, "app1", "google");
        // Waits until the card file has been requested, so the download attempt has started before
        // show is called.
        await(() -> server.requests().contains("/cards/missing.json"));

        IxtafenAdCard.show(activity);
        // Idles the main looper for a full second of wall time so any dialog that show posts has a
        // chance to appear.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(IxtafenAdCard.isConfigSuccess);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NativeAdCardDialog);
    }

    @Test
    public void releasingOneCardListKeepsTheCoversOfAnother() throws Exception {
        ConfigInfo config = new ConfigInfo();
        // Both adapters share one config and its ad list, as two card lists built from the same
        // config would.
        AdCardAdapter shown = new AdCardAdapter(config.adList, config);
        AdCardAdapter closed = new AdCardAdapter(config.adList, config);
        File video = File.createTempFile("card", ".mp4");
        try (FileInputStream in = new FileInputStream(video)) {
            // The frame is registered for this descriptor with offset 0 and length 3, the same
            // range extractFrame is given below, so that call gets this 4 × 4 bitmap as the cover.
            ShadowMediaMetadataRetriever.addFrame(in.getFD(), 0, 3, 1,
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            Bitmap cover = shown.extractFrame("card", in.getFD(), 0, 3);
            closed.release();
            assertFalse(cover.isRecycled());
        }
    }

    /**
     * Polls the condition every 20 ms, idling the main looper before each sleep, and fails after
     * 10 s of wall time. An interrupt is turned into a test failure.
     */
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
