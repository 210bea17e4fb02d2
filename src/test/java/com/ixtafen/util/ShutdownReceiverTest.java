/*
 * Sends the system shutdown broadcast to the app and expects the shutdown flag to be true in the
 * SDK's default settings file afterwards.
 */
package com.ixtafen.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ads.SpfStore;
import com.ixtafen.pool.StatePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
/** The manifest-registered receiver records a device shutdown in the SDK settings. */
public class ShutdownReceiverTest {
    @Test
    public void shutdownBroadcastIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        StatePool.INSTANCE.init(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // Robolectric delivers broadcasts to receivers on the main looper, so idling it hands over
        // the intent before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpfStore.getBoolean("shutdown", false, SpfStore.INSTANCE.getDefaultSpfName()));
    }
}
