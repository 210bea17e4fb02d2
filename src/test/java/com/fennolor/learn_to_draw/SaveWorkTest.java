/*
 * Drives a save from the painting screen's menu and checks what it produces. The picture lands in
 * files/images, the colour, sketch and chartlet files are non-empty, and exactly one work row
 * exists. A save_action broadcast carries an sId extra, and the share screen is started with the
 * image path. A second save through saveArtwork(false) must update that same row, which awaitWork
 * detects by a newer update time.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.activity.ShareActivity;

import app.ads.Image;
import app.ads.WorkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Saving writes the files and one row, broadcasts, opens the share screen; saving again updates the row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveWorkTest {
    /**
     * Polls the work store for up to 30 s until the first row's update time is later than after
     * and its image file has bytes, throwing if that never happens. It idles the main looper
     * between polls so queued main-thread work can progress.
     */
    private static List<Image> awaitWork(long after) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            AppStart.idle(0);
            List<Image> works = new WorkStore().queryAll();
            if (!works.isEmpty() && works.get(0).getUpdateTime() > after
                    && new File(works.get(0).getImagePath()).length() > 0) {
                // The short pause and extra idle give the rest of the save time to finish after
                // the image file first shows bytes.
                Thread.sleep(200);
                AppStart.idle(0);
                return works;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not saved");
    }

    @Test
    public void saveWritesFilesAndOneRowThenUpdatesIt() throws Exception {
        PaintingActivity painting = ColouringUndoTest.openColouring();
        ColouringUndoTest.strokeWithLinePen(painting, Color.RED);

        assertTrue(shadowOf(painting).clickMenuItem(R.id.menu_save));
        List<Image> works = awaitWork(0);
        assertEquals(1, works.size());
        Image work = works.get(0);
        File images = new File(painting.getFilesDir(), "images");
        assertEquals(images.getAbsolutePath(), new File(work.getImagePath()).getParent());
        assertTrue(new File(work.getColorPath()).length() > 0);
        assertTrue(new File(work.getSketchPath()).length() > 0);
        assertTrue(new File(work.getChartletPath()).length() > 0);

        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any broadcast with the save action and an sId extra counts; other broadcasts and
            // their order are ignored.
            broadcast |= "com.learn_to_draw.save_action".equals(sent.getAction()) && sent.hasExtra("sId");
        }
        assertTrue(broadcast);
        Intent share = shadowOf(painting).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(work.getImagePath(), share.getStringExtra("imgPath"));

        painting.saveArtwork(false);
        // Passing the first update time makes the wait hold out for a strictly newer save, so the
        // old row alone can't satisfy it.
        works = awaitWork(work.getUpdateTime());
        assertEquals(1, works.size());
        assertEquals(work.getId(), works.get(0).getId());
    }
}
