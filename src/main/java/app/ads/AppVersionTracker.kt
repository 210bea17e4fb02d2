/*
 * Records the app's version history in shared preferences on the first call to init. It reads the
 * package's version name and code, plus an optional channel from a bundled properties file. It
 * then compares the stored current version with the installed one to choose between first launch,
 * same version and a changed version. Seen version codes are kept as a bitset of 64-bit longs
 * under indexed keys. The fields only hold meaningful values after init, and the lateinit ones
 * throw if read before it.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import java.io.InputStream
import java.util.Properties
import java.util.UUID

object AppVersionTracker {
    /**
     * True only when no current version was stored before this init.
     */
    var isFirstLaunch = false
    var currentVersionCode = 0
    var firstVersionCode = 0
    lateinit var firstVersionName: String
    /**
     * The version stored by the last run, or the current one on first launch or an unchanged
     * version; saveVersionInfo compares against it.
     */
    private var previousVersionCode = 0
    /**
     * One bit per version code, with code 1 at bit 0 of the first long; it is resized in
     * loadVersionCodes.
     */
    private var versionCodes = longArrayOf(0)
    lateinit var versionName: String
    lateinit var appId: String
    lateinit var uuid: String
    var channel: String? = null
    private var initialized = false

    /**
     * Returns an empty Properties when the resource is absent or loading throws; the stream is
     * closed in every case.
     */
    fun loadConfig(): Properties {
        val properties = Properties()
        var inputStream: InputStream? = null
        try {
            inputStream = AppVersionTracker::class.java.classLoader?.getResourceAsStream("ewconfig.properties")
            if (inputStream != null) {
                properties.load(inputStream)
            }
        } catch (e: Exception) {
            // ignore
        } finally {
            inputStream?.close()
        }
        return properties
    }

    fun loadVersionCodes(preferences: PreferencesWrapper, editor: SharedPreferences.Editor) {
        // Ceiling division: code 70 gives (70+63)/64 = 2 longs, and code 64 gives 1. Missing keys
        // are queued as 0 on the editor, which is only applied if saveVersionCodes runs
        // afterwards.
        val size = (currentVersionCode + 64 - 1) / 64
        versionCodes = LongArray(size)
        for (i in 0 until size) {
            if (preferences.contains("version_codes$i")) {
                versionCodes[i] = preferences.getLong("version_codes$i", 0)
            } else {
                editor.putLong("version_codes$i", 0)
            }
        }
    }

    fun saveVersionCodes(editor: SharedPreferences.Editor) {
        val itemId = currentVersionCode
        // Code 70 maps to index 1, bit 5; the bounds check skips codes that fall outside the
        // loaded array.
        val index = (itemId - 1) / 64
        val pos = (itemId - 1) % 64
        if (index < versionCodes.size) {
            versionCodes[index] = versionCodes[index] or (1L shl pos)
            editor.putLong("version_codes$index", versionCodes[index])
        }
        editor.apply()
    }

    fun saveVersionInfo(context: Context) {
        val editor = SharedPreferencesProvider.wrap(context).edit()
        // Writes only on first launch or a version change, and returns without touching storage
        // otherwise. It uses its own editor, separate from the one init passes to
        // saveVersionCodes.
        if (isFirstLaunch) {
            editor.putString("firstVersionName", firstVersionName)
            editor.putInt("firstVersion", firstVersionCode)
            editor.putInt("currentVersion", currentVersionCode)
            editor.putString("uuid", uuid)
        } else if (currentVersionCode != previousVersionCode) {
            editor.putInt("currentVersion", currentVersionCode)
        } else {
            return
        }
        editor.apply()
    }

    fun init(context: Context) {
        // Later calls return at once, so the fields keep the values from the first call.
        if (initialized) return
        initialized = true

        appId = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(appId, 0)
        versionName = packageInfo.versionName ?: ""
        currentVersionCode = packageInfo.versionCode
        channel = loadConfig().getProperty("channel")
        val preferences = SharedPreferencesProvider.wrap(context)
        // -1 means no version was ever stored, which selects the first-launch branch below.
        val savedVersionCode = preferences.getInt("currentVersion", -1)
        val editor: SharedPreferences.Editor = preferences.edit()
        // Must run before saveVersionCodes so the bitset array is sized for the current code.
        loadVersionCodes(preferences, editor)
        when (savedVersionCode) {
            -1 -> { // first launch
                isFirstLaunch = true
                firstVersionCode = currentVersionCode
                firstVersionName = versionName
                previousVersionCode = firstVersionCode
                saveVersionCodes(editor)
                uuid = UUID.randomUUID().toString()
            }
            currentVersionCode -> { // same version as before
                isFirstLaunch = false
                previousVersionCode = currentVersionCode
                // Falls back to the stored current version, or to freshly built values, when the
                // older keys are missing.
                firstVersionCode = preferences.getInt("firstVersion", savedVersionCode)
                firstVersionName = preferences.getString("firstVersionName", versionName)
                uuid = preferences.getString("uuid", UUID.randomUUID().toString())
            }
            else -> { // different version than before
                isFirstLaunch = false
                // Keeping the stored code here makes saveVersionInfo see the change and rewrite
                // currentVersion.
                previousVersionCode = savedVersionCode
                firstVersionCode = preferences.getInt("firstVersion", savedVersionCode)
                firstVersionName = preferences.getString("firstVersionName", versionName)
                uuid = preferences.getString("uuid", UUID.randomUUID().toString())
                saveVersionCodes(editor)
            }
        }
        saveVersionInfo(context)
    }
}
