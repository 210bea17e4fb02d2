/*
 * Saves two works of template 1 through save, at times 1000 and 2000. It then opens My works from
 * the home screen and opens the older tile in painting. Finally it deletes that tile through its
 * popup and confirm dialog. save writes the same four files and row as painting does;
 * MyWorkMoreTest reuses it.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.MyWorkActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.Image;
import app.ads.WorkStore;

/**
 * Two saved works show as two tiles; a tile opens painting with the saved picture;
 * delete removes the row and the files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorksTest {
    @Test
    public void listOpenAndDelete() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        WorkStore store = new WorkStore();
        // The returned row id is later matched against the iId extra of the opened tile.
        long first = save(home, store, 1, 1000L);
        save(home, store, 1, 2000L);

        home.findViewById(R.id.home_work).performClick();
        MyWorkActivity works = (MyWorkActivity) AppStart.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = works.findViewById(R.id.recycle_view);
        AppStart.layOut(list);
        // The list is laid out first, so the adapter and its view holders exist before the clicks.
        assertEquals(2, list.getAdapter().getItemCount());

        // Newest first: the tile at 1 is the first saved work.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mask).performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(PaintingActivity.class.getName(), open.getComponent().getClassName());
        // The tile passes the saved row id as iId, so painting reopens that work instead of a
        // template.
        assertEquals(first, open.getLongExtra("iId", -1));
        assertTrue(open.getBooleanExtra("colorMode", false));
        // The centre of the reopened picture is red, the colour save wrote into every file of the
        // work.
        assertEquals(0xFF0000, ColouringUndoTest.centreColour(ColouringUndoTest.openPainting(open)));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.work_more).performClick();
        PopupWindow popup = shadowOf(works.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.more_delete).performClick();
        AppStart.idle(0);
        // The delete runs only after the dialog's positive button is tapped.
        works.findViewById(R.id.dialog_positive).performClick();
        AppStart.idle(500);
        assertEquals(1, store.queryAll().size());
        assertEquals(1, list.getAdapter().getItemCount());
        File images = new File(works.getFilesDir(), "images");
        // These are the four files save wrote for time 1000: base .png plus the a, b and c files.
        for (String name : new String[]{"1000.png", "1000a", "1000b", "1000c"}) {
            assertFalse(name, new File(images, name).exists());
        }
        // The other work's image must survive the delete.
        assertTrue(new File(images, "2000.png").exists());
    }

    /** Writes the four files of a work (all red) under files/images and inserts its row, as painting does. */
    static long save(MainActivity context, WorkStore store, long templateId, long time) throws Exception {
        File dir = new File(context.getFilesDir(), "images");
        // The return value is ignored, because the directory may already exist from an earlier
        // save.
        dir.mkdirs();
        // Files are named by the time alone, so two works saved with the same time would overwrite
        // each other's files.
        String base = dir.getAbsolutePath() + File.separator + time;
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (String path : new String[]{base + ".png", base + "a", base + "b", base + "c"}) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                // PNG is lossless, so the quality argument has no effect; each file decodes back
                // to pure red.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Image image = new Image();
        image.setImagePath(base + ".png");
        image.setSketchPath(base + "a");
        image.setColorPath(base + "b");
        image.setChartletPath(base + "c");
        image.setTemplateId(templateId);
        image.setUpdateTime(time);
        // The value returned by insert is used as the row id.
        return store.insert(image);
    }
}
