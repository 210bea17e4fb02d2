package app.ads

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Age in whole years from a birthday (millis, GMT+8), on the server clock.
 */
object AgeUtil {
    private const val ADULT_AGE = 18

    @JvmStatic
    fun getAge(birthday: Long): Int = getAge(birthday, ServerClock.now())

    @JvmStatic
    fun getAge(birthday: Long, now: Long): Int {
        val zone = TimeZone.getTimeZone("GMT+8")
        val born = Calendar.getInstance(zone, Locale.CHINA).apply { timeInMillis = birthday }
        val today = Calendar.getInstance(zone, Locale.CHINA).apply { timeInMillis = now }
        var age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        // The year counts only once the birthday has been reached this year.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH) ||
            today.get(Calendar.MONTH) == born.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)
        ) {
            age--
        }
        return age
    }

    @JvmStatic
    fun isMinor(birthday: Long): Boolean = getAge(birthday) < ADULT_AGE
}
