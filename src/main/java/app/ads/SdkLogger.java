package app.ads;

import com.ixtafen.lib.log.IxtafenLog;

/** Log lines of the purchase SDK under their tag. */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        IxtafenLog.logLibInfo(tag, msg);
    }

    public static void info(String tag, String msg) {
        IxtafenLog.logLibInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        IxtafenLog.logLibError(tag, msg);
    }
}
