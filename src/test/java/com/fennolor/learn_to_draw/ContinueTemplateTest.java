/*
 * Exercises the dialog that the categories grid shows for a template that already has a saved
 * work. MyWorksTest.save stores that work before Learn opens. Each call to choose then taps the
 * first cell and one dialog action, and returns the intent that groups started, which the test
 * checks by target class and extras. Save to gallery is followed through the permission request
 * into a registered output stream. Two save_action broadcasts then reload the cell and raise the
 * send flag, which home turns into the rate dialog once groups' result reaches it.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.ads.CategoryRepository;
import app.ads.SvgRepository;
import app.ads.WorkStore;

/**
 * A template drawn before offers edit (the painting screen shows the saved picture), new, share
 * and save to gallery; the save broadcast reloads its cell and its rate extra goes back home to the
 * rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContinueTemplateTest {
    @Test
    public void drawnTemplateOffersEditNewShareSaveAndRefreshes() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        long category = new CategoryRepository().loadCategories().get(0).getId();
        long template = new SvgRepository().loadSvgs(category).get(0).getId();
        WorkStore store = new WorkStore();
        // The work must exist before openLearn so the first cell is shown as drawn. This save gets
        // 1000L, and the later save with 2000L is the one the reload must pick up.
        long work = MyWorksTest.save(home, store, template, 1000L);
        String path = store.loadImage(template).getPath();
        GroupsActivity groups = AppStart.openLearn(home);

        Intent edit = choose(groups, R.id.dialog_edit);
        assertEquals(PaintingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(work, edit.getLongExtra("iId", -1));
        assertTrue(edit.getBooleanExtra("colorMode", false));
        // Opening the edit intent loads the saved work, so the centre of the colour layer must be
        // 0xFF0000 and not the blank template.
        assertEquals(0xFF0000, ColouringUndoTest.centreColour(ColouringUndoTest.openPainting(edit)));
        Intent fresh = choose(groups, R.id.dialog_new);
        assertEquals(PaintingActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(template, fresh.getLongExtra("sId", -1));
        // The default here is true, so the check fails if the colorMode extra is missing rather
        // than set to false.
        assertFalse(fresh.getBooleanExtra("colorMode", true));
        Intent share = choose(groups, R.id.dialog_share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("imgPath"));

        // Save asks for the media permission first; once granted the picture goes to the gallery.
        choose(groups, R.id.dialog_save);
        // Tapping save only requests the permission. Nothing reaches the gallery until
        // onRequestPermissionsResult is called below.
        ShadowActivity.PermissionsRequest ask = shadowOf(groups).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, ask.requestedPermissions[0]);
        shadowOf(groups.getApplication()).grantPermissions(ask.requestedPermissions);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registers the stream that the shadow content resolver gives for the first image URI
        // under the external images collection. The gallery bytes can then be compared with the
        // saved file.
        shadowOf(groups.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        int[] granted = new int[ask.requestedPermissions.length];
        groups.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), gallery.toByteArray());
        assertEquals(home.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());

        // A newer save of the template reloads its cell.
        long newer = MyWorksTest.save(home, store, template, 2000L);
        // The broadcast names the category and the template. After it, the first loaded drawing
        // must carry the id of the newer work.
        home.sendBroadcast(new Intent("com.learn_to_draw.save_action").putExtra("cId", category).putExtra("sId", template));
        AppStart.idle(0);
        assertEquals(newer, groups.currentFragment.drawings[0].getId().longValue());

        // The rate extra raises the send flag; back returns it home, which shows the rate dialog.
        home.sendBroadcast(new Intent("com.learn_to_draw.save_action").putExtra("rate", 1));
        AppStart.idle(0);
        // 16384 is the same flag value that FeedbackFromStartTest adds to home's received flags
        // before the rate dialog appears.
        assertTrue(groups.getSendFlags().hasFlag(16384));
        groups.onBackPressed();
        assertTrue(groups.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself. So the test hands
        // groups' result code and intent to home, which must then show the rate dialog.
        shadowOf(home).receiveResult(groups.getIntent(), shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        AppStart.idle(0);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar));
    }

    /** Taps the first cell, then the given action of the new-or-continue dialog; returns what it started. */
    private static Intent choose(GroupsActivity groups, int action) {
        RecyclerView grid = groups.currentFragment.recyclerView;
        // The click goes to the cell's mask view, which for a drawn template opens the
        // new-or-continue dialog read next.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mask).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(action).performClick();
        // Each action must close the dialog, so on the next call the latest dialog is the one that
        // tap opens.
        assertFalse(dialog.isShowing());
        return shadowOf(groups).getNextStartedActivity();
    }
}
