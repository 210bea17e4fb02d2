/*
 * Drives the feedback dialog end to end under Robolectric against a FeedbackServer started for
 * each test. setUp points FeedbackHttp at that server through the system property and empties
 * FeedbackManager's shared reasons, request and contact, so no state crosses tests; tearDown
 * undoes the property and stops the server. open shows the dialog and waits until the reasons
 * arrive. Each test then clicks through pages by index into REASONS and checks what the server
 * received.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackHttp;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackStartPage;
import com.ixtafen.feedback.view.FeedbackAnimView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubserver.FeedbackServer;

/** The feedback dialog against the replacement feedback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackDialogTest {
    /**
     * The tests click reasonButtons by position in this list: 0 and 3 are plain, 1 has a single
     * child scene, and 2 takes input and opens the in-app form.
     */
    private static final String REASONS = "["
            + "{\"id\":\"r_ads\",\"locales\":{\"en\":\"Too many ads\"}},"
            + "{\"id\":\"r_bug\",\"locales\":{\"en\":\"Something is broken\"},"
            + "\"children\":[{\"id\":\"others\",\"locales\":{\"en\":\"Other\"}}]},"
            + "{\"id\":\"xd45kd8jfn661jqa\",\"input\":true,\"locales\":{\"en\":\"Purchase problem\"}},"
            + "{\"id\":\"r_slow\",\"locales\":{\"en\":\"Too slow\"}}"
            + "]";

    private FeedbackServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Serves REASONS as feedback.json for app id app1, the id that open passes to
        // FeedbackDialog.show.
        server = new FeedbackServer().put("app1", "feedback.json", REASONS).start();
        // Set before any dialog is shown; FeedbackHttp reads it on every request, so all requests
        // reach this test's server.
        System.setProperty(FeedbackHttp.SERVER_SETTING, server.url());
        FeedbackManager manager = FeedbackManager.getInstance();
        // FeedbackManager is a shared instance. Leftover reasons would let open's wait pass before
        // the server has answered.
        manager.getReasons().clear();
        manager.setRequest(null);
        manager.contactText = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void tearDown() {
        // Cleared so that code running later falls back to DEFAULT_SERVER.
        System.clearProperty(FeedbackHttp.SERVER_SETTING);
        server.stop();
    }

    private FeedbackSession open() {
        FeedbackDialog.show(activity, "1.0", "app1");
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        FeedbackSession session = dialog.session;
        // Reasons are fetched in the background, so the test waits for them before touching the
        // start page.
        await(() -> !FeedbackManager.getInstance().getReasons().isEmpty());
        return session;
    }

    @Test
    public void missingContactIsMarkedAndNothingSent() {
        FeedbackSession session = open();
        ((FeedbackStartPage) session.currentPage).reasonButtons[1].performClick();
        FeedbackMainPage main = (FeedbackMainPage) session.currentPage;
        // Picks the first scene, which is the only child of the second reason.
        main.getSelectLayout().sceneList.getChildAt(0).performClick();
        FeedbackMainPage.CustomSubmitLayout form = main.getCustomSubmitLayout();
        form.userInput.setText("The brush does not draw");

        // Submitting with text but no contact must turn the contact label red, stay on the main
        // page and send nothing.
        form.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, form.contactLabel.getCurrentTextColor());
        assertTrue(session.currentPage instanceof FeedbackMainPage);
        assertEquals(0, server.submissions().size());
    }

    @Test
    public void reopeningRestoresTheChosenReason() {
        FeedbackSession session = open();
        ((FeedbackStartPage) session.currentPage).reasonButtons[1].performClick();
        // Closing keeps the chosen reason in FeedbackManager's request, which the reopened session
        // picks up.
        session.findView(R.id.feedback_close).performClick();

        FeedbackSession reopened = open();
        assertTrue(reopened.currentPage instanceof FeedbackMainPage);
        assertEquals("r_bug", reopened.session.request.getFeedbackTypeId());
    }

    @Test
    public void refusedTokenShowsFailure() {
        // With tokens refused, the plain first reason leads straight to the finish page. Its load
        // ends in LoadFailure while the Done button stays enabled.
        server.setRefuseTokens(true);
        FeedbackSession session = open();
        ((FeedbackStartPage) session.currentPage).reasonButtons[0].performClick();
        FeedbackFinishPage finish = (FeedbackFinishPage) session.currentPage;
        await(() -> finish.getAnimView().status == FeedbackAnimView.StatusEnum.LoadFailure);
        Button done = finish.getFinishButton();
        assertTrue(done.isEnabled());
        assertEquals(0, server.submissions().size());
    }

    @Test
    public void inAppFormNeedsAScreenshotThenSends() throws Exception {
        FeedbackSession session = open();
        ((FeedbackStartPage) session.currentPage).reasonButtons[2].performClick();
        // The in-app reason opens a second dialog, which is now the latest one.
        FeedbackDialog inApp = (FeedbackDialog) ShadowDialog.getLatestDialog();
        inApp.findViewById(R.id.feedback_continue).performClick();
        FeedbackMainPage.CustomSubmitLayout form = inApp.actionHandler.feedbackInApp;
        assertEquals(View.VISIBLE, form.root.getVisibility());
        form.userInput.setText("The vip purchase did not remove ads");
        form.contact.setText("parent@example.org");

        form.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Text and contact are filled in but there is no screenshot, so the screenshot card text
        // turns red and nothing is sent.
        assertEquals(Color.RED, form.shotCardText.getCurrentTextColor());
        assertEquals(0, server.submissions().size());

        pickPicture(form.shotCards[0].container);
        // The attachment is added in the background, so the test waits until the request holds it
        // before submitting again.
        await(() -> session.session.request.getAttachments().size() == 1);
        form.submitButton.performClick();
        await(() -> server.submissions().size() == 1);
        FeedbackServer.Submission sent = server.submissions().get(0);
        assertEquals("xd45kd8jfn661jqa", sent.fields.get("feedback_type_id"));
        assertEquals("parent@example.org", sent.fields.get("contact"));
        assertEquals(1, sent.files.size());
    }

    private void pickPicture(View card) throws Exception {
        // A 40 by 30 red PNG in the cache directory becomes the image the pick returns.
        File picture = new File(activity.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadowActivity = shadowOf(activity);
        // The card click must have started a GET_CONTENT pick. Its result is then fed back as if
        // the user had chosen the file.
        Intent pick = shadowActivity.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowActivity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static void await(BooleanSupplier condition) {
        // Gives up after 10 s. Each round drains the main looper, where background results are
        // posted, then sleeps 20 ms so the worker threads can progress.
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
