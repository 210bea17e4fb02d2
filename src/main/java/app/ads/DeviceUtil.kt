package app.ads

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object DeviceUtil {
    /** The system language region is mainland China. */
    @JvmStatic
    fun isChina(context: Context): Boolean {
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        return locale.country.equals("CN", ignoreCase = true)
    }

    /** The SIM or network is in mainland China. */
    @JvmStatic
    fun isLocal(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return tm.simCountryIso.equals("cn", ignoreCase = true) || tm.networkCountryIso.equals("cn", ignoreCase = true)
    }

    @JvmStatic
    fun getNavBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/**
 * A maximum that may be unset (0 or less) applied to a measured size.
 */
internal fun limit(max: Int, value: Int): Int = if (max > 0) minOf(max, value) else value
