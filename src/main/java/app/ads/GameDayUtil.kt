package app.ads

import android.app.Application
import com.ixtafen.policy.R
import java.util.Calendar

/**
 * Play days for minors besides Friday: Saturday, Sunday and the listed holidays
 * (string ew_policy_game_days, yyyyMMdd, comma-separated), which refresh loads.
 */
object GameDayUtil {
    @Volatile
    private var extraDays: Set<String> = emptySet()

    @JvmStatic
    fun isAllowedDay(calendar: Calendar): Boolean {
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) return true
        val key = String.format(
            java.util.Locale.US, "%04d%02d%02d",
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
        return key in extraDays
    }

    @JvmStatic
    fun refresh(app: Application) {
        extraDays = app.getString(R.string.ew_policy_game_days).split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }
}
