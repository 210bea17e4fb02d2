package app.ads

import android.app.Application
import com.ixtafen.config.EwConfigSDK.ValueSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A config value as callers read it: where it came from and its text. */
class ConfigParam(val key: String, val source: ValueSource, val stringValue: String?)

/** Told when a source has (re)loaded its values. */
interface ParamsLoadedListener {
    fun onUpdated()
}

/** The listeners of one kind, called in the order they were added. */
open class ListenerList<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    fun notifyListeners(block: T.() -> Unit) {
        for (listener in listeners) listener.block()
    }
}

/**
 * Reads config values of one source ([sourceId] as in EwConfigSDK.RemoteSource). A key with no
 * default passed in takes the default registered for it in [ParamRegistry].
 */
abstract class ConfigProxy(val sourceId: Int) {
    /** 0 not loaded, 1 loading, 2 loaded. */
    open val loadState: Int get() = 0

    abstract fun getConfigValue(key: String, default: String?): ConfigResult

    abstract fun setLocalValue(key: String, value: String)

    fun getParam(key: String, default: String?): ConfigParam {
        val result = getConfigValue(key, default ?: ParamRegistry.params[key]?.defaultValue)
        return ConfigParam(key, result.getSource(), result.getString())
    }

    private fun text(key: String): String? = getParam(key, null).stringValue?.trim()?.takeIf { it.isNotEmpty() }

    fun getBoolean(key: String, default: Boolean): Boolean = when (text(key)?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> default
    }

    fun getDouble(key: String, default: Double): Double = text(key)?.toDoubleOrNull() ?: default

    fun getFloat(key: String, default: Float): Float = text(key)?.toFloatOrNull() ?: default

    fun getInt(key: String, default: Int): Int = text(key)?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: default

    fun getLong(key: String, default: Long): Long = text(key)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: default

    fun getString(key: String, default: String): String = getParam(key, null).stringValue ?: default

    /** Overrides [key] for this run, above every source (console value). */
    fun setParam(key: String, value: String) {
        ConfigSourceBase.setForcedValue(key, value)
    }
}

/** Before a source is created: forced values, else the defaults. */
class DefaultConfigProxy(sourceId: Int) : ConfigProxy(sourceId) {
    override fun getConfigValue(key: String, default: String?): ConfigResult =
        ConfigSourceBase.getForcedValue(key) ?: ConfigValueImpl(ValueSource.STATIC, default)

    override fun setLocalValue(key: String, value: String) {}
}

/** A proxy over one remote source module ([source]). */
abstract class ConfigSourceBase(sourceId: Int) : ConfigProxy(sourceId) {
    internal val source: ConfigModuleBase = ConfigModuleBase.forSource(sourceId)

    override val loadState: Int get() = source.getStatus()

    companion object {
        private val forced = ConcurrentHashMap<String, String>()

        internal fun getForcedValue(key: String): ConfigValue? =
            forced[key]?.let { ConfigValueImpl(ValueSource.FORCE_DEBUG, it) }

        fun setForcedValue(key: String, value: String) {
            forced[key] = value
        }
    }
}

typealias RemoteConfigProxy = RemoteConfigStore

/**
 * What callers read back: typed getters and where the value came from. While editing, a hook's
 * [edit] is kept as the edited value.
 */
abstract class ConfigResult {
    abstract fun getBoolean(): Boolean
    abstract fun getFloat(): Float
    abstract fun getDouble(): Double
    abstract fun getInt(): Int
    abstract fun getLong(): Long
    abstract fun getString(): String
    abstract fun getSource(): ValueSource

    private var editing = false
    internal var editLabel: ValueSource = ValueSource.FORCE_APP
    internal var edited: String? = null
    internal var hasEdit = false

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun setEditSource(source: ValueSource) {
        editLabel = source
    }

    /** A hook's new text for the value; taken only while editing. */
    fun edit(value: String) {
        if (!editing) return
        edited = value
        hasEdit = true
    }
}

/** A value with its text, read in each type. */
internal class ConfigValueImpl(source: ValueSource, private val text: String?) : ConfigValue() {
    init {
        valueSource = source
    }

    override fun readBoolean(): Boolean = text?.trim()?.let { it.equals("true", true) || it == "1" } ?: false
    override fun readFloat(): Float = text?.trim()?.toFloatOrNull() ?: 0f
    override fun readDouble(): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
    override fun readInt(): Int = text?.trim()?.toIntOrNull() ?: 0
    override fun readLong(): Long = text?.trim()?.toLongOrNull() ?: 0L
    override fun readString(): String? = text
    override fun readValueSource(): ValueSource? = valueSource
}

internal typealias ValueHolder = ConfigValueImpl

internal fun ConfigValue.setSource(source: ValueSource) {
    valueSource = source
}

/** The value a hook set while editing, labelled with the edit source; null when none. */
internal fun ConfigValue.getEdited(): ConfigValue? {
    if (!hasEdit) return null
    hasEdit = false
    return ConfigValueImpl(editLabel, edited)
}

/** A default registered for a key. */
class StaticParam(val key: String, val name: String, val defaultValue: String?)

object ParamRegistry {
    @JvmField
    val params: MutableMap<String, StaticParam> = ConcurrentHashMap()
}

/** Hooks that see (and while editing may change) each resolved value and each conflict. */
interface SourceProvider {
    fun onValue(key: String, value: ConfigResult) {}
    fun onConflict(key: String, remote: ConfigResult, local: ConfigResult) {}
}

interface SourceListener : SourceProvider {
    fun onSourceUpdated() {}
}

/** Where the chosen source is kept between runs. */
object SourceStore {
    private const val KEY = "ew_config_source"

    fun loadDefault(): com.ixtafen.config.EwConfigSDK.RemoteSource {
        val id = SpfStore.getInt(KEY, 0)
        return com.ixtafen.config.EwConfigSDK.RemoteSource.values().firstOrNull { it.source == id }
            ?: RemoteConfigAvailability.defaultSource
    }

    fun save(source: com.ixtafen.config.EwConfigSDK.RemoteSource) {
        SpfStore.putDefault(KEY, source.source)
    }
}
