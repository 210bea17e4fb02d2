package app.ads

import android.content.Context

/**
 * Reads a string resource of the app by name; a missing one reads as "".
 */
class StringResourceReader(private val context: Context) {
    fun getString(name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id) else ""
    }
}
