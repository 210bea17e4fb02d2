/*
 * Covers leaving the painting screen with unsaved strokes: the save prompt, the save itself, the
 * counters that stage the rate prompt, and then the share screen. Preferences are seeded so this
 * is the third save, and the back press must show the save question. After the positive answer,
 * one main-looper task runs, then the images folder and the activity's finishing flag are polled.
 * The share screen is then started on the saved picture, and each button is checked by the intent
 * it starts, the toast it shows or the bytes it writes to the gallery.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.activity.ShareActivity;

import app.ads.Image;
import app.ads.Prefs;
import app.ads.WorkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Leaving with strokes asks to save and saves, staging the rate prompt; the share screen's buttons share or save the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Share buttons start a chooser. This takes the next started activity, checks that it is a
     * chooser, and returns the intent wrapped in EXTRA_INTENT, which is the actual send.
     */
    private static Intent sharedIntent(Activity share) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void leavingSavesAndStagesTheRatePromptThenTheShareButtonsShareThePicture() throws Exception {
        // Two saves before and five minutes of use stored: this third save stages the first prompt.
        Prefs.putInt(app, "saveCount", 2);
        Prefs.putInt(app, "allTime", 300);
        PaintingActivity painting = ColouringUndoTest.openColouring();
        ColouringUndoTest.strokeWithLinePen(painting, Color.RED);

        painting.onBackPressed();
        AppStart.idle(0);
        TextView message = painting.findViewById(R.id.custom_ad_dialog_view).findViewById(R.id.msg);
        assertEquals(app.getString(R.string.is_save_draw), message.getText().toString());
        painting.findViewById(R.id.dialog_positive).performClick();
        // Only the save starts; it ends before the dialog's fade-out draws a frame, as on a fast device.
        shadowOf(Looper.getMainLooper()).runOneTask();
        File images = new File(painting.getFilesDir(), "images");
        // Waits up to about 10 s (500 × 20 ms) for at least four files in images. No looper is
        // idled here, so the loop only waits for writes that are already under way.
        for (int i = 0; i < 500 && (images.list() == null || images.list().length < 4); i++) {
            Thread.sleep(20);
        }
        // A short grace period for the last writes before the main looper is driven again.
        Thread.sleep(200);
        // Idles the main looper until the activity finishes, for up to about 10 s; the assert
        // below fails if it never does.
        for (int i = 0; i < 500 && !painting.isFinishing(); i++) {
            AppStart.idle(0);
            Thread.sleep(20);
        }
        assertTrue(painting.isFinishing());
        List<Image> works = new WorkStore().queryAll();
        assertEquals(1, works.size());
        File picture = new File(works.get(0).getImagePath());
        byte[] bytes = Files.readAllBytes(picture.toPath());
        assertTrue(bytes.length > 0);

        // saveCount goes from 2 to 3 and the rate dialog counter reaches 1, showing that this save
        // staged the first prompt.
        assertEquals(3, Prefs.getInt(app, "saveCount", 0));
        assertEquals(1, Prefs.getInt(app, "ShowRateDialogCount", 0));
        // The day count (1 on the first day) becomes the baseline of the later staged prompts.
        assertEquals(1, Prefs.getInt(app, "allTime", -1));
        // The staging is also broadcast: a save_action intent with rate extra 1 must be among the
        // sent broadcasts.
        boolean rate = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            rate |= "com.learn_to_draw.save_action".equals(sent.getAction()) && sent.getIntExtra("rate", -1) == 1;
        }
        assertTrue(rate);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.share.ShareHandlerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, filter);
        Intent open = new Intent(painting, ShareActivity.class).putExtra("imgPath", picture.getPath());
        ShareActivity share = (ShareActivity) AppStart.start(open);
        // The expected stream is a content URI built from the app's provider authority, the images
        // path and the file name.
        Uri content = Uri.parse("content://" + app.getString(R.string.authorities) + "/images/" + picture.getName());

        share.findViewById(R.id.share_ins).performClick();
        Intent sent = sharedIntent(share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(content, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Querying that URI through the resolver must report the same size as the bytes read from
        // disk, which ties the URI to the saved file.
        try (Cursor file = share.getContentResolver().query(content, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(bytes.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        share.findViewById(R.id.share_more).performClick();
        sent = sharedIntent(share);
        // share_more sends with no package set, leaving the choice of app to the chooser.
        assertNull(sent.getPackage());
        assertEquals(content, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Pairs of button id and expected toast text for targets with no registered activity. Each
        // button must show its toast and start nothing.
        int[][] missing = {{R.id.share_fb, R.string.facebook_not_install},
                {R.id.share_google, R.string.google_not_install}, {R.id.share_twi, R.string.twi_not_install}};
        for (int[] button : missing) {
            share.findViewById(button[0]).performClick();
            assertEquals(app.getString(button[1]), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The shadow resolver numbers inserted rows from 1, so the gallery insert lands at the
        // external images URI plus /1. Writes to that URI are captured in gallery so they can be
        // compared byte for byte with the saved picture.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        share.findViewById(R.id.share_save).performClick();
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        assertEquals(1, resolver.getInsertStatements().size());
        assertArrayEquals(bytes, gallery.toByteArray());
    }
}
