package app.ads

import android.content.Context
import com.ixtafen.ads.getConfig
import com.ixtafen.ads.isValidValue

/**
 * The ad units AppLovin should initialise with: the comma-separated sdkX_initAdUnitIds setting,
 * or null when it is not set.
 */
internal fun initAdUnitIds(context: Context): List<String>? {
    val value = getConfig("sdkX_initAdUnitIds")
    if (!value.isValidValue()) return null
    return value.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
