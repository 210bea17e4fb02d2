/*
 * Reads one manifest meta-data value as text. A missing package, a missing meta-data bundle or a
 * missing key each come back as an empty string.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the application's manifest meta-data; a missing key reads as "".
 */
class MetaDataReader(private val context: Context) {
    fun getString(key: String): String {
        val metaData = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return metaData?.get(key)?.toString() ?: ""
    }
}
