package app.ads;

import com.ixtafen.lib.log.IxtafenLog;

/**
 * Routes library log lines through IxtafenLog under the given tag.
 */
public class LogUtil {

	public static void logInfo(String tag, String log) {
		IxtafenLog.logLibInfo(tag, log);
	}

}
