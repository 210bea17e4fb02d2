/*
 * Runs the feedback flow end to end against a local FeedbackServer, which a system property points
 * FeedbackHttp to. Home is reached through launchTo. It is made to show the rate dialog by adding
 * flag 16384 and calling onTransmitReceived, and a low rating opens FeedbackDialog. The test then
 * walks the reasons loaded from the served feedback.json, the child reason, the text form and a
 * picked picture. Through await it waits for the attachment, for the single submission and for the
 * finish animation to reach LoadSuccess.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RatingBar;

import com.fennolor.learn_to_draw.activity.MainActivity;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackHttp;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackStartPage;
import com.ixtafen.feedback.view.FeedbackAnimView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.ads.FeedbackDialog;
import stubserver.FeedbackServer;

/** A low rating on home opens feedback; the reasons, the form and the submission reach the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackFromStartTest {
    private static final String APP_ID = "uq52sdu1quse9vlh";
    private FeedbackServer server;

    /**
     * Clears the property, then stops the server, so later tests in the same JVM do not reach this
     * server.
     */
    @After
    public void tearDown() {
        System.clearProperty(FeedbackHttp.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void lowRatingLeadsToFeedbackThatReachesTheServer() throws Exception {
        // Serves two reasons, the second with one child. That child's id, others, is what the
        // submission must carry as feedback_type_id.
        server = new FeedbackServer().put(APP_ID, "feedback.json", "["
                + "{\"id\":\"r_ads\",\"locales\":{\"en\":\"Too many ads\"}},"
                + "{\"id\":\"r_bug\",\"locales\":{\"en\":\"Something is broken\"},"
                + "\"children\":[{\"id\":\"others\",\"locales\":{\"en\":\"Other\"}}]}]").start();
        System.setProperty(FeedbackHttp.SERVER_SETTING, server.url());
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        home.getReceivedFlags().addFlags(16384);
        home.onTransmitReceived();
        AppStart.idle(0);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar)).setProgress(2);
        rate.findViewById(com.ixtafen.dialog.rate.R.id.btRate).performClick();

        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The reasons arrive from the server in the background. Waiting until the second button
        // has text means the list has been applied before the first one is read.
        await(() -> ((FeedbackStartPage) dialog.session.currentPage).reasonButtons[1].getText().length() > 0);
        FeedbackStartPage start = (FeedbackStartPage) dialog.session.currentPage;
        assertEquals("Too many ads", start.reasonButtons[0].getText().toString());
        // Tapping the second reason, the one with a child, moves the session to the main page,
        // whose scene list holds that child at index 0.
        start.reasonButtons[1].performClick();
        FeedbackMainPage main = (FeedbackMainPage) dialog.session.currentPage;
        main.getSelectLayout().sceneList.getChildAt(0).performClick();
        FeedbackMainPage.CustomSubmitLayout form = main.getCustomSubmitLayout();
        form.userInput.setText("The brush does not draw");
        form.contact.setText("kid@example.org");
        pickPicture(home, form);
        // The picked file is attached in the background, so submit waits until the request holds
        // exactly one attachment.
        await(() -> dialog.session.session.request.getAttachments().size() == 1);
        form.submitButton.performClick();

        // The server's submissions are polled until one arrives. Its fields then carry the typed
        // text, the contact, the child reason id and APP_ID, with one file.
        await(() -> server.submissions().size() == 1);
        FeedbackServer.Submission sent = server.submissions().get(0);
        assertEquals("The brush does not draw", sent.fields.get("feedback_desc"));
        assertEquals("kid@example.org", sent.fields.get("contact"));
        assertEquals("others", sent.fields.get("feedback_type_id"));
        assertEquals(APP_ID, sent.fields.get("app_id"));
        assertEquals(1, sent.files.size());
        FeedbackAnimView anim = ((FeedbackFinishPage) dialog.session.currentPage).getAnimView();
        await(() -> anim.status == FeedbackAnimView.StatusEnum.LoadSuccess);
    }

    /**
     * Writes a 40 by 30 red PNG into home's cache and taps the first screenshot card. It then
     * answers the GET_CONTENT pick with that file's URI.
     */
    private static void pickPicture(MainActivity home, FeedbackMainPage.CustomSubmitLayout form) throws Exception {
        File picture = new File(home.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.shotCards[0].container.performClick();
        AppStart.idle(0);
        ShadowActivity shadow = shadowOf(home);
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result goes to home, which started the pick for the feedback form.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Polls the condition, idling the main looper between checks so that posted results land, and
     * fails once ten seconds of wall time have passed.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.idle(0);
        }
    }
}
