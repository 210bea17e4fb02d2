package app.ads

import android.app.Application
import android.os.SystemClock

/**
 * The current time on the server's clock. After a sync in this run it is the server time plus the
 * elapsed realtime since, so changing the device clock does not move it; before that it is the
 * device clock plus the offset saved at the last sync, or the device clock alone.
 */
object ServerClock {
    @Volatile
    private var syncedServerTime = 0L
    @Volatile
    private var syncedElapsed = -1L
    @Volatile
    private var savedOffset = 0L

    @JvmStatic
    fun init(app: Application) {
        savedOffset = TimeSync.savedOffset(app) ?: 0L
    }

    @JvmStatic
    fun onServerTime(serverTime: Long, elapsedRealtime: Long) {
        syncedServerTime = serverTime
        syncedElapsed = elapsedRealtime
    }

    @JvmStatic
    fun now(): Long {
        if (syncedElapsed >= 0) return syncedServerTime + (SystemClock.elapsedRealtime() - syncedElapsed)
        return TimeSync.currentTime() + savedOffset
    }
}
