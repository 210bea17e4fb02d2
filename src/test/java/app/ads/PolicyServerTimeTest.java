package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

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
        System.setProperty("ixtafen.policy.time_url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ixtafen.policy.time_url");
    }

    @Test
    public void serverTimeFromTheTimeServerIsUsed() {
        ServerClock.init(app);
        assertTrue(PolicyHttpUtil.INSTANCE.requestServerTime(PolicyHosts.timeUrl(), 1, app));
        assertEquals(1, server.requests());
        assertEquals(Boolean.TRUE, SyncFlags.mTimeConnected.getValue());
        // The clock is the server's Date, moved on by the elapsed realtime only.
        assertEquals(server.lastDate(), ServerClock.now());
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertEquals(server.lastDate() + 3_600_000L, ServerClock.now());
        // A later start reads the offset saved with the sync.
        Long offset = TimeSync.savedOffset(app);
        assertNotNull(offset);
        assertTrue(Math.abs(offset) < 5_000L);
    }

    @Test
    public void unreachableServerFailsAndClearsTheFlag() {
        String url = server.url();
        server.stop();
        long start = SystemClock.elapsedRealtime();
        assertFalse(PolicyHttpUtil.INSTANCE.requestServerTime(url, 2, app));
        assertEquals(Boolean.FALSE, SyncFlags.mTimeConnected.getValue());
        // One back-off of 10 s between the two tries.
        assertTrue(SystemClock.elapsedRealtime() - start >= 10_000L);
    }
}
