/*
 * Exercises ShareUtil.shareByTarget with a saved work file and a button id that picks the target.
 * A share should start a chooser that wraps an ACTION_SEND intent, and sharedIntent pulls that
 * intent back out of the activity's recorded starts. The tests cover three cases. The generic
 * share should carry a FileProvider content URI and a read grant. A target app registered with the
 * package manager should be pinned by package. A target that is absent should get only a toast.
 * setUp clears FileProvider's cache and builds a fresh activity for every test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.fennolor.Learn.to.draw.animal.R;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; every test has its own files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private String savedWork() throws Exception {
        File dir = new File(app.getFilesDir(), "images");
        dir.mkdirs();
        // Every test writes the same file name into files/images. This is the name expected at the
        // end of the content URI.
        File work = new File(dir, "1700000000000.png");
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(new byte[]{1, 2, 3});
        }
        return work.getPath();
    }

    private Intent sharedIntent() {
        // getNextStartedActivity removes the start it returns, so each start can be read only
        // once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void moreSharesThePictureThroughTheFileProvider() throws Exception {
        ShareUtil.shareByTarget(R.id.share_more, activity, savedWork());

        Intent share = sharedIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // With no package set, any app handling image/png may be offered.
        assertNull(share.getPackage());
        // The authority is the app id plus ".fileprovider", and "images" is the path segment for
        // the files/images root. The file name is kept as is.
        assertEquals(Uri.parse("content://com.fennolor.Learn.to.draw.animal.fileprovider/images/1700000000000.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installedTargetAppIsPinned() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.share.ShareHandlerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, filter);

        ShareUtil.shareByTarget(R.id.share_ins, activity, savedWork());

        assertEquals("com.instagram.android", sharedIntent().getPackage());
    }

    @Test
    public void missingTargetAppOnlyShowsItsMessage() throws Exception {
        // No activity is registered for the Facebook target, so the not-installed path runs.
        ShareUtil.shareByTarget(R.id.share_fb, activity, savedWork());

        assertEquals(app.getString(R.string.facebook_not_install), ShadowToast.getTextOfLatestToast());
        // null here proves that not even a chooser was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
