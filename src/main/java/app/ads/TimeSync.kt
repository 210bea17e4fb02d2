package app.ads

import android.content.Context
import android.os.SystemClock

/**
 * Stores the server time read from the time server, and gives the device time to fall back on.
 */
object TimeSync {
    private const val PREFS = "ew_policy_time"
    private const val KEY_OFFSET = "server_offset"

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    /**
     * Keeps the pair (server time, elapsed realtime) for this run and the offset to the device
     * clock for later runs.
     */
    @JvmStatic
    fun saveServerTime(context: Context, serverTime: Long) {
        ServerClock.onServerTime(serverTime, SystemClock.elapsedRealtime())
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_OFFSET, serverTime - currentTime()).apply()
    }

    @JvmStatic
    fun savedOffset(context: Context): Long? {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return if (prefs.contains(KEY_OFFSET)) prefs.getLong(KEY_OFFSET, 0L) else null
    }
}
