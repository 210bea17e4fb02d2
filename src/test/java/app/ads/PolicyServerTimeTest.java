/*
 * Stops a local time server, then checks that requestServerTime against its URL fails after its
 * tries. The call should leave the shared connected flag false and advance the clock by at least
 * one back-off. Each test gets a fresh server from setUp, and tearDown stops it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.ixtafen.policy.util.PolicyHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.policy.PolicyTimeServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyServerTimeTest {
    private PolicyTimeServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = PolicyTimeServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unreachableServerFailsAndClearsTheFlag() {
        String url = server.url();
        // Stopping the server before the call leaves the URL pointing at a closed port, so every
        // try fails. tearDown stops the server a second time.
        server.stop();
        long start = SystemClock.elapsedRealtime();
        // The 2 is the number of tries, which allows one back-off between them.
        assertFalse(PolicyHttpUtil.INSTANCE.requestServerTime(url, 2, app));
        // The flag is set to FALSE, not left unset, which shows the failure path writes it.
        assertEquals(Boolean.FALSE, SyncFlags.mTimeConnected.getValue());
        // One back-off of 10 s between the two tries.
        assertTrue(SystemClock.elapsedRealtime() - start >= 10_000L);
    }
}
