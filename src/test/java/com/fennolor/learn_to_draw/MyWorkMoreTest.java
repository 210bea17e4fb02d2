package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.MyWorkActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.ads.WorkStore;

/** The more popup of a work starts a new drawing, shares, saves to the gallery; a save reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkMoreTest {
    @Test
    public void moreNewShareSaveAndReload() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        WorkStore store = new WorkStore();
        MyWorksTest.save(home, store, 1, 1000L);
        MyWorksTest.save(home, store, 2, 2000L);
        String path = store.loadImage(2).getImagePath();

        home.findViewById(R.id.home_work).performClick();
        MyWorkActivity works = (MyWorkActivity) AppStart.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = works.findViewById(R.id.recycle_view);
        AppStart.layOut(list);

        // Newest first: tile 0 is the work of template 2.
        Intent fresh = more(works, R.id.more_new);
        assertEquals(PaintingActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(2, fresh.getLongExtra("sId", -1));
        assertFalse(fresh.getBooleanExtra("colorMode", true));
        Intent share = more(works, R.id.more_share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("imgPath"));

        // Save to gallery: confirm, and with the media permission granted the picture is copied.
        shadowOf(works.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(works.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        more(works, R.id.more_save);
        works.findViewById(R.id.dialog_positive).performClick();
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), gallery.toByteArray());
        assertEquals(works.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());

        // A save made in painting is broadcast; the list reloads with it.
        MyWorksTest.save(home, store, 3, 3000L);
        home.sendBroadcast(new Intent("com.learn_to_draw.save_action"));
        AppStart.idle(0);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Opens the more popup of tile 0 and taps an item; returns the activity it started, if any. */
    private static Intent more(MyWorkActivity works, int item) {
        RecyclerView list = works.findViewById(R.id.recycle_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.work_more).performClick();
        shadowOf(works.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        AppStart.idle(0);
        return shadowOf(works).getNextStartedActivity();
    }
}
