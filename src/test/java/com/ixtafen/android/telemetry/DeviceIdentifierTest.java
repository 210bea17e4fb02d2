/*
 * Checks how DeviceIdentifier.resolveIdentifier picks an id. A stored ANDROID_ID gives type 0 with
 * that raw value and becomes the current identifier, while one particular ANDROID_ID value falls
 * through to type 2. Resolution runs on a single-thread executor because calling it on the main
 * thread throws IllegalStateException. The static current identifier is cleared after each test.
 */
package com.ixtafen.android.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The device id comes from the first source that has one: DRM, ANDROID_ID, advertising id, stored GUID. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: the rule needs none of the app's start-up
public class DeviceIdentifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCurrent() {
        // current is static, so without this reset the next test would start from the previous
        // result.
        DeviceIdentifier.Identifier.current = null;
    }

    /**
     * Blocks on the future, so any exception thrown during resolution surfaces here wrapped in an
     * ExecutionException.
     */
    private DeviceIdentifier.Identifier resolveOffMain() throws Exception {
        Future<DeviceIdentifier.Identifier> f = Executors.newSingleThreadExecutor()
                .submit(() -> DeviceIdentifier.resolveIdentifier(context));
        return f.get();
    }

    @Test
    public void androidIdWinsOverTheAdvertisingId() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DeviceIdentifier.Identifier id = resolveOffMain();
        assertEquals(0, id.type);
        assertEquals("0123456789abcdef", id.raw);
        assertEquals(id, DeviceIdentifier.Identifier.getCurrent());
    }

    @Test
    public void sharedEmulatorAndroidIdFallsThroughToTheAdvertisingId() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(2, resolveOffMain().type);
    }

    @Test
    public void resolvingOnTheMainThreadIsRefused() {
        assertThrows(IllegalStateException.class, () -> DeviceIdentifier.resolveIdentifier(context));
    }
}
