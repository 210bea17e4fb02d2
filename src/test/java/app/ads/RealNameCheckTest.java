/*
 * Routes the real-name verify URL to a local server through a system property that is set before
 * each test and cleared after it. check URL-encodes the ID number and name, sends them with a
 * token through ApiClient, and reduces the JSON reply to the boolean at data.valid. The tests
 * check that the verdict follows what was sent, and that the server records checks only when they
 * carry an issued token.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import stubs.policy.RealNameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealNameCheckTest {
    private RealNameServer server;

    @Before
    public void setUp() throws Exception {
        server = RealNameServer.start(0);
        // check reads PolicyHosts.authUrl(), so this property must be in place before the first
        // call.
        System.setProperty("ixtafen.policy.auth_url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ixtafen.policy.auth_url");
    }

    private Boolean check(String token, String idNo, String name) throws Exception {
        JSONObject result = ApiClient.INSTANCE.verifyIdCard(PolicyHosts.authUrl() + "/idcard/verify",
                URLEncoder.encode(idNo, "UTF-8"), URLEncoder.encode(name, "UTF-8"), token);
        JSONObject data = result == null ? null : result.optJSONObject("data");
        // null stands for "no verdict": a missing reply, a missing data object or a missing valid
        // field. This keeps it apart from an explicit refusal (false).
        return data == null || !data.has("valid") ? null : data.getBoolean("valid");
    }

    @Test
    public void submissionIsAcceptedOrRefusedByWhatWasSent() throws Exception {
        String token = ApiClient.INSTANCE.fetchAccessToken("app-1");
        assertNotNull(token);
        assertEquals(Boolean.TRUE, check(token, "110105199003070025", "张三"));
        // A wrong check digit, then a name that is no Chinese name.
        assertEquals(Boolean.FALSE, check(token, "110105199003070026", "张三"));
        assertEquals(Boolean.FALSE, check(token, "110105199003070025", "x"));
        // All three submissions reached the server. The first was recorded with the name in plain
        // text, not in its URL-encoded form.
        assertEquals(3, server.checks.size());
        assertEquals("张三", server.checks.get(0).get("realName"));
    }

    @Test
    public void checkWithoutAnIssuedTokenIsRefused() throws Exception {
        // An empty app id gets no token.
        assertNull(ApiClient.INSTANCE.fetchAccessToken(""));
        // An unissued token gives no verdict, and nothing is recorded on the server.
        assertNull(check("made-up", "110105199003070025", "张三"));
        assertTrue(server.checks.isEmpty());
    }
}
