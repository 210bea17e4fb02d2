package app.ads

import android.content.Context

/**
 * Reads one SDK setting: the manifest meta-data of that name, else the string resource of that
 * name, else "".
 */
class ConfigReader(private val context: Context) {
    fun read(key: String): String {
        val meta = MetaDataReader(context).getString(key)
        if (meta.isNotEmpty()) return meta
        return StringResourceReader(context).getString(key)
    }

    companion object {
        @JvmStatic
        fun readString(context: Context, key: String): String = ConfigReader(context).read(key)
    }
}
