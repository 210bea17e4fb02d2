package app.ads;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.Map;

/**
 * House-ad event tracking (ad_call, ad_show, ad_click, ad_cancel) with their parameters, sent to
 * the YF data agent.
 */
public final class DataAgentHelper {
    private static volatile boolean initialized;

    private DataAgentHelper() {
    }

    public static void init() {
        initialized = true;
    }

    public static void track(String event, Map<String, Object> params) {
        if (!initialized) {
            init();
        }
        IxtafenLog.logLibInfo("DataAgent", event + " " + params);
        YFDataAgent.trackEvents(event, params);
    }
}
