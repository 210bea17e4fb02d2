/*
 * Resolves config keys by weighing a local JSON cache, kept in the ew_analytics SharedPreferences,
 * against forced and remote values from a source, then logs and tracks the winner. Construction
 * loads the saved JSON, migrating older data when needed, fills cache, and initializes the source
 * with the listener. getConfigValue lets sourceListener and sourceProvider edit values or settle
 * conflicts, then writes the chosen string back through setLocalValue. setLocalValue updates cache
 * at once and rewrites the whole JSON to preferences, deferring keys that arrive while a write is
 * running.
 */
package app.ads

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet

class RemoteConfigStore(
    application: Application, source: EwConfigSDK.RemoteSource, listener: ListenerList<ParamsLoadedListener>
): ConfigSourceBase(when(source) {
    EwConfigSDK.RemoteSource.SDKX -> 4
    EwConfigSDK.RemoteSource.UMENG -> 2
    EwConfigSDK.RemoteSource.FIREBASE -> 1
    EwConfigSDK.RemoteSource.YIFAN -> 3
}) {

    // String copy of every persisted key plus later local writes. getCachedValue reads only from
    // here.
    private val cache = HashMap<String, String>()
    // Keys set while flushing is true. They are merged into json on the next write.
    private val pendingKeys = HashSet<String>()
    private val prefs = SpfStore.getSharedPreferences("ew_analytics")!!
    private var flushing = false
    private val json = (prefs.getString(this.source.getStorageKey(), "{}") ?: "{}")
        .let {
            // 旧版本的配置保存在 config_data 中，迁移过来
            if (AppVersionTracker.currentVersionCode < 42 && it.length == 2) {
                (prefs.getString("config_data", "{}") ?: "{}").let { old ->
                    if (old.length > 2) {
                        // The old data is copied under the source's key only when it is non-empty,
                        // but this session uses it either way.
                        val editor = prefs.edit()
                        editor.putString(this.source.getStorageKey(), old)
                        editor.apply()
                    }
                    old
                }
            } else {
                it
            }
        }
        .let {
            // Malformed JSON falls back to an empty object, so the cache starts empty instead of
            // construction failing.
            try {
                JSONObject(it)
            } catch (e: Exception) {
                JSONObject()
            }
        }

    // Each value is copied through optString, so numbers and booleans in the JSON become their
    // text form.
    init {
        json.keys().forEach {
            cache[it] = json.optString(it)
        }
        this.source.initialize(application, listener)
    }

    fun getCachedValue(key: String): String? {
        return cache[key]
    }

    // A value forced at FORCE_ADB or above wins outright. Otherwise the result depends on whether
    // a local record exists and how it compares with the remote value. Every result is logged,
    // reported to onValueResolved and tracked.
    override fun getConfigValue(key: String, default: String?): ConfigResult {
        val cached: ConfigValueImpl? = getCachedValue(key)?.let {
            ConfigValueImpl(EwConfigSDK.ValueSource.LOCAL, it)
        }

        // adb 设置的值优先，否则使用非空的远程值
        val remote: ConfigValue? = ConfigSourceBase.getForcedValue(key)
            ?: source.getRemoteValue(key)?.takeIf { !it.getString().isBlank() }

        // No remote, or a remote ranked below FORCE_ADB such as REMOTE, goes into the local/remote
        // comparison. A FORCE_ADB value skips straight to the else branch.
        val result: ConfigValue = if (remote == null || remote.getSource().value < EwConfigSDK.ValueSource.FORCE_ADB.value) {
            if (cached == null) {// 没有本地记录
                var base: ConfigValue = remote ?: ConfigValueImpl(EwConfigSDK.ValueSource.STATIC, default)
                // Listeners may edit the value unless the server flag is true and a remote value
                // exists. Edits are marked FORCE_APP, and a non-null getEdited result replaces
                // base.
                if (source.getServerFlag(key) != true || remote == null) {
                    base.setEditing(true)
                    base.setEditSource(EwConfigSDK.ValueSource.FORCE_APP)
                    EwConfigSDK.sourceListener?.onValue(key, base)
                    EwConfigSDK.sourceProvider?.onValue(key, base)
                    base.setEditing(false)
                    base = base.getEdited() ?: base
                }
                // A STATIC base with a non-null default stores that default. Otherwise the base
                // string is stored. Either way, the first read of a key creates a local record.
                if (base.getSource() == EwConfigSDK.ValueSource.STATIC && default != null) {
                    setLocalValue(key, default)
                } else {
                    setLocalValue(key, base.getString())
                }
                base
            } else if (remote != null) {
                // A remote ranked below REMOTE, or one equal to the cache, simply overwrites the
                // local record.
                if (remote.getSource().value < EwConfigSDK.ValueSource.REMOTE.value
                    || cached.getString() == remote.getString()
                ) {
                    setLocalValue(key, remote.getString())
                    remote
                } else {// 远程值与本地记录不同
                    val status = source.getServerFlag(key)
                    // Flag false keeps the local value but relabels it FORCE_REMOTE. Flag true
                    // reports the conflict, stores the remote string and returns it as
                    // FORCE_REMOTE.
                    if (status == false) {
                        cached.setSource(EwConfigSDK.ValueSource.FORCE_REMOTE)
                        cached
                    } else if (status == true) {
                        EwConfigSDK.sourceListener?.onConflict(key, remote, cached)
                        EwConfigSDK.sourceProvider?.onConflict(key, remote, cached)
                        setLocalValue(key, remote.getString())
                        ConfigValueImpl(EwConfigSDK.ValueSource.FORCE_REMOTE, remote.getString())
                    } else {
                        // With no flag, listeners may edit the remote value during onConflict. The
                        // record is rewritten only when the outcome differs from the cache.
                        remote.setEditing(true)
                        remote.setEditSource(EwConfigSDK.ValueSource.FORCE_APP)
                        EwConfigSDK.sourceListener?.onConflict(key, remote, cached)
                        EwConfigSDK.sourceProvider?.onConflict(key, remote, cached)
                        remote.setEditing(false)
                        val base = remote.getEdited() ?: remote
                        if (base.getString() != cached.getString()) {
                            setLocalValue(key, base.getString())
                        }
                        base
                    }
                }
            } else {
                // A cached value with no remote is returned unchanged.
                cached
            }
        } else {// 使用adb配置
            remote
        }

        Logger4.ifEnabled()?.log("$key=${result.getString()}",
            when(result.getSource()) {
                EwConfigSDK.ValueSource.STATIC -> "来源:默认值"
                EwConfigSDK.ValueSource.LOCAL -> "来源:本地记录"
                EwConfigSDK.ValueSource.REMOTE -> "来源:服务器(${source.getName()})"
                EwConfigSDK.ValueSource.FORCE_ADB -> "来源:adb命令设置"
                EwConfigSDK.ValueSource.FORCE_REMOTE -> "来源:服务器限制(${source.getName()})"
                EwConfigSDK.ValueSource.FORCE_APP -> "来源:应用限制"
                EwConfigSDK.ValueSource.FORCE_DEBUG -> "来源:控制台限制"
            }
        )
        // The last argument is true only when no local record existed before this call.
        source.onValueResolved(key, result, cached == null)
        ConfigTracker.track(key, result)
        return result
    }

    // A call made while flushing is true only updates cache and queues its key. Otherwise, queued
    // keys and this key are put into json and the whole object is saved.
    override fun setLocalValue(key: String, value: String) {
        cache[key] = value
        if (flushing) {// 正在写入时只记录 key，留到下次写入
            pendingKeys.add(key)
        } else {
            flushing = true
            try {
                if (pendingKeys.isNotEmpty()) {
                    // Pending keys are snapshotted before clearing. Keys with no cache entry are
                    // skipped.
                    pendingKeys.toHashSet().let {
                        pendingKeys.clear()
                        it
                    }.forEach {
                        val v = cache[it]
                        if (v != null) {
                            json.put(it, v)
                        }
                    }
                }
                json.put(key, value)

                // The whole JSON is rewritten under the source's storage key, and apply saves it
                // asynchronously.
                val editor = prefs.edit()
                editor.putString(source.getStorageKey(), json.toString())
                editor.apply()
            } catch (_: Exception) {
            }
            // Reset after the try block, so a write that throws does not leave later calls stuck
            // queuing keys.
            flushing = false
        }
    }

}
