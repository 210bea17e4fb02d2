/*
 * Starts one ad-config server for the whole class and publishes the rules, two ad configs and
 * their media on it. FileDownloader is pointed at it through a system property. The single test
 * drives the app from MainActivity. It opens the groups grid twice, because the first opening only
 * fetches the list config. It then finds the list ad at adapter position 2 and clicks it. Finally
 * it opens My works and clicks the card in the card dialog. tracked reads back the YF events, and
 * await keeps idling the main looper until a condition holds or 10 s pass.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.MyWorkActivity;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.ad.card.IxtafenAdCard;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AdListConfigStore;
import app.ads.FileDownloader;
import app.ads.NativeAdCardDialog;
import stubserver.AdConfigServer;

/**
 * The house-ad rules and media come from the ad-config server; the rules pick the Play card
 * (an A/B plan) and the grid list; the grid shows the list ad and the card dialog of My works the
 * card; clicks open their links; impressions and clicks reach the YF data agent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardsFromStartTest {
    private static AdConfigServer server;

    /**
     * Builds the shared tail of both ad configs: a configs array with one entry of weight 5. Its
     * ad_id, pkg, caption and link all come from pkg, and it has a single "en" locale with the
     * given media URL. The caller supplies the opening brace, and this string closes the object.
     */
    private static String ads(String pkg, String media) {
        return "\"configs\":[{\"weight\":5,\"ad_id\":\"" + pkg + "\",\"link\":\"https://play.example/" + pkg
                + "\",\"pkg\":\"" + pkg + "\",\"adgroup_id\":\"g1\",\"file_id\":\"f1\",\"ad_type\":\"card\","
                + "\"locales\":{\"en\":{\"caption\":\"" + pkg + "\",\"alternativeText\":\"A game\","
                + "\"mime\":\"image/png\",\"url\":\"" + media + "\",\"hash\":\"h1\"}}}]}";
    }

    @BeforeClass
    public static void serve() throws Exception {
        server = new AdConfigServer().start();
        // There are two channel filters. ad_card_url has a huawei branch and a play branch that is
        // an A/B plan with exp "cards" and variant "b". ad_list_url has only a play branch. The
        // final assertions expect the play branch, reported as abtest "cards_b" (exp and variant
        // joined by an underscore), and expect no request for the huawei config.
        String rules = "{\"filters\":{\"play\":{\"channel\":\"Google Play\"},\"huawei\":{\"channel\":\"huawei\"}},"
                + "\"parameters\":{\"ad_card_url\":{\"valueType\":\"string\",\"defaultValue\":\"\",\"conditionalValues\":["
                + "{\"title\":\"huawei\",\"filters\":[\"huawei\"],\"value\":\"https://config.example/cards/huawei.json\"},"
                + "{\"title\":\"play\",\"abtest\":true,\"exp\":\"cards\",\"variant\":\"b\",\"filters\":[\"play\"],"
                + "\"value\":\"https://config.example/cards/play.json\"}]},"
                + "\"ad_list_url\":{\"valueType\":\"string\",\"defaultValue\":\"\",\"conditionalValues\":["
                + "{\"title\":\"play\",\"filters\":[\"play\"],\"value\":\"https://config.example/lists/grid.json\"}]}}}";
        // The card's media names the config.example host, yet the test later expects
        // /media/pets.png in this server's request log. The list's media uses the server URL
        // directly.
        server.put("/apps/local-app/ads.json", rules)
                .put("/cards/play.json", "{\"title\":{\"en\":\"Try these apps\"},\"button\":{\"en\":\"Get\"},\"cdTime\":0,"
                        + "\"isOpen\":true,\"offset\":0,\"maxShow\":5,\"loopCount\":1,\"closeStartDelay\":0,"
                        + ads("com.example.pets", "https://config.example/media/pets.png"))
                .put("/lists/grid.json", "{\"count\":1,\"offset\":2,\"repeat\":false,\"interval\":3,\"interval2\":3,"
                        + ads("com.example.cars", server.url() + "/media/cars.png"))
                .put("/media/pets.png", new byte[]{1, 2, 3})
                .put("/media/cars.png", new byte[]{1, 2, 3});
        // Set after every path is published, so any download finds its content. stop clears it
        // before stopping the server.
        System.setProperty(FileDownloader.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(FileDownloader.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void gridAdAndCardDialogShowOpenTheirLinksAndAreTracked() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        home.findViewById(R.id.home_learn).performClick();
        Intent first = shadowOf(home).getNextStartedActivity();
        GroupsActivity groups = (GroupsActivity) AppStart.start(first);
        // The grid asks for the list config when it first loads; the next grid shows its ad.
        await(() -> AdListConfigStore.getInstance().getConfigInfo() != null);
        groups.finish();
        // Delivering a cancelled result for the first intent closes that round trip before home is
        // clicked again.
        shadowOf(home).receiveResult(first, android.app.Activity.RESULT_CANCELED, null);
        home.findViewById(R.id.home_learn).performClick();
        Intent second = shadowOf(home).getNextStartedActivity();
        groups = (GroupsActivity) AppStart.start(second);
        groups.onWindowFocusChanged(true);
        // The focus change and a 500 ms idle let posted work run before the grid is laid out.
        AppStart.idle(500);

        RecyclerView grid = groups.currentFragment.recyclerView;
        // The grid needs a size before findViewHolderForAdapterPosition can return holders.
        AppStart.layOut(grid);
        View ad = grid.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(ad.findViewById(R.id.native_ad_image) != null);
        ad.findViewById(R.id.mask).performClick();
        assertEquals("https://play.example/com.example.cars", shadowOf(groups).getNextStartedActivity().getDataString());
        // The click sends an ad_click event for the cars ad, and showing the ad earlier sent
        // ad_show with the list type.
        assertEquals("com.example.cars", tracked("ad_click").get("ad_id"));
        assertEquals("ew_list_block", tracked("ad_show").get("ad_type"));

        groups.finish();
        shadowOf(home).receiveResult(second, android.app.Activity.RESULT_CANCELED, null);
        // The card config loads in the background, so My works opens only after the success flag
        // is set.
        await(() -> IxtafenAdCard.isConfigSuccess);
        home.findViewById(R.id.home_work).performClick();
        MyWorkActivity works = (MyWorkActivity) AppStart.start(shadowOf(home).getNextStartedActivity());
        works.findViewById(R.id.adcard).performClick();
        AppStart.idle(0);
        NativeAdCardDialog dialog = (NativeAdCardDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.nac_list);
        // The dialog's list is measured 600 wide exactly and at most 1200 tall, then laid out, so
        // that child 0 exists. The ad_show event is read only after this.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        View card = list.getChildAt(0);
        Map<String, Object> shown = tracked("ad_show");
        assertEquals("com.example.pets", shown.get("ad_id"));
        assertEquals("cards_b", shown.get("abtest"));

        card.findViewById(R.id.tvGo).performClick();
        AppStart.idle(0);
        Intent opened = shadowOf(works).getNextStartedActivity();
        assertEquals("https://play.example/com.example.pets", opened.getDataString());
        // The button both opens the link and dismisses the dialog.
        assertFalse(dialog.isShowing());
        Map<String, Object> click = tracked("ad_click");
        assertEquals("ew_card", click.get("ad_type"));
        assertEquals("com.example.pets", click.get("ad_id"));
        // The pets media was fetched from this server, and the huawei card config was never
        // requested.
        assertTrue(server.requests().contains("/media/pets.png"));
        assertFalse(server.requests().contains("/cards/huawei.json"));
    }

    /** The parameters of the last event of that name the YF data agent received. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> tracked(String name) {
        synchronized (YFDataAgent.events) {
            // The scan runs from the newest entry down, so the latest event with the name wins.
            for (int i = YFDataAgent.events.size() - 1; i >= 0; i--) {
                if (name.equals(YFDataAgent.events.get(i).getFirst())) {
                    return (Map<String, Object>) YFDataAgent.events.get(i).getSecond();
                }
            }
        }
        // A missing event fails the test rather than returning null.
        throw new AssertionError("not tracked: " + name);
    }

    private static void await(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time. Each miss idles the looper for 100 ms so that
        // results posted to the main thread can run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.idle(100);
        }
    }
}
