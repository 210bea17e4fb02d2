package com.fennolor.learn_to_draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.CartoonStartActivity;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as Android does: the manifest's Application (Robolectric creates it), then the
 * launcher activity; each activity an activity starts is created in turn until the wanted one
 * is on top. Screens can be written as PNG files.
 */
public final class AppStart {
    private AppStart() {
    }

    /** Launches CartoonStartActivity and follows started activities until one of type target. */
    public static <T extends Activity> T launchTo(Class<T> target, File screens) throws IOException {
        Activity current = Robolectric.buildActivity(CartoonStartActivity.class).setup().get();
        shot(current, screens, current.getClass().getSimpleName());
        long deadline = System.currentTimeMillis() + 30_000;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("stuck on " + current.getClass().getSimpleName());
            }
            idle(200);
            acceptConsent();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) continue;
            current = start(next);
            shot(current, screens, current.getClass().getSimpleName());
        }
        return target.cast(current);
    }

    /** Taps Agree on the privacy consent dialog when it shows (first start). */
    public static boolean acceptConsent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        View agree = dialog.findViewById(com.ixtafen.policy.R.id.ew_policy_accept);
        if (agree == null) return false;
        agree.performClick();
        idle(0);
        return true;
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws IOException {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** Taps Learn on home and opens the categories screen, the first tab's grid laid out. */
    public static GroupsActivity openLearn(MainActivity home) throws IOException {
        home.findViewById(R.id.home_learn).performClick();
        GroupsActivity groups = (GroupsActivity) start(shadowOf(home).getNextStartedActivity());
        groups.onWindowFocusChanged(true);
        idle(500);
        org.junit.Assert.assertNotNull("no grid", groups.currentFragment.recyclerView);
        layOut(groups.currentFragment.recyclerView);
        return groups;
    }

    /** Measures and lays out the view on a 1080x1920 screen. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper for the given time, letting background threads post their results. */
    public static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis));
        looper.idle();
    }

    /** Writes the activity's window as name.png under dir (nothing when dir is null). */
    public static void shot(Activity activity, File dir, String name) throws IOException {
        if (dir == null) return;
        View root = activity.getWindow().getDecorView();
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
