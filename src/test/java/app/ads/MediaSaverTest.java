/*
 * Checks that a drawing file in the app's files dir is copied into the shared image collection.
 * The file should go in as one inserted row with the given display name, MIME type and a folder
 * under Pictures named after the album, then have its bytes streamed to the returned URI, then be
 * published by one update that clears the pending flag. A missing source file should give null and
 * no insert. The Robolectric shadow of the content resolver records the inserts and updates, and a
 * stream registered on a URI captures what is written there.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaSaverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedWorkIsCopiedIntoTheAppAlbumAndPublished() throws Exception {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        File work = new File(dir, "1700000000000.png");
        // The bytes begin like a PNG signature, but the test only checks that they arrive
        // unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(bytes);
        }
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        // The shadow resolver gives the first inserted row id 1, so the saver's first insert
        // should return EXTERNAL_CONTENT_URI/1. Registering the stream on that URI captures the
        // saver's write.
        Uri expected = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        resolver.registerOutputStream(expected, gallery);

        // The album name "Learn to Draw" becomes the folder "Pictures/Learn to Draw" in
        // RELATIVE_PATH, as asserted below.
        Uri uri = MediaSaver.saveMedia(context, work.getPath(), "Learn to Draw", "LearntoDraw_20240303140509.png", "image/png");

        assertEquals(expected, uri);
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("LearntoDraw_20240303140509.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/Learn to Draw", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertArrayEquals(bytes, gallery.toByteArray());
        // Written while pending, then published.
        assertEquals(1, (int) values.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The single update must hit the same URI and set IS_PENDING to 0, so the item becomes
        // visible only after its bytes are in place.
        List<ShadowContentResolver.UpdateStatement> updates = resolver.getUpdateStatements();
        assertEquals(1, updates.size());
        assertEquals(expected, updates.get(0).getUri());
        assertEquals(0, (int) updates.get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }

    @Test
    public void missingWorkFileSavesNothing() {
        File missing = new File(context.getFilesDir(), "images/none.png");

        // The images directory is never created in this test, so the path does not exist. A null
        // return together with an empty insert list shows nothing reached the media store.
        assertNull(MediaSaver.saveImage(context, missing.getPath(), "Learn to Draw", "x.png", "image/png"));
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().isEmpty());
    }
}
