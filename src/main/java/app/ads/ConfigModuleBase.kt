package app.ads

import android.app.Application
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixtafen.config.EwConfigSDK
import com.umeng.cconfig.UMRemoteConfig

/**
 * One remote config source: loads its values when initialized, then answers them as REMOTE
 * values. Status: 0 not loaded, 1 loading, 2 loaded.
 */
abstract class ConfigModuleBase {
    private var status = 0
    protected var application: Application? = null
        private set
    private var delegates: ListenerList<ParamsLoadedListener>? = null

    fun getStatus(): Int = status

    fun setStatus(status: Int) {
        this.status = status
    }

    open fun initialize(application: Application, delegates: ListenerList<ParamsLoadedListener>) {
        this.application = application
        this.delegates = delegates
    }

    /** Makes the values the source has fetched the ones it answers. */
    open fun loadConfig() {}

    /** Loads (fetching first when the config updates itself) and tells the listeners. */
    protected fun load(fetch: Boolean) {
        setStatus(1)
        if (fetch) fetch()
        loadConfig()
        setStatus(2)
        delegates?.notifyListeners { onUpdated() }
        EwConfigSDK.sourceListener?.onSourceUpdated()
    }

    protected open fun fetch() {}

    internal abstract fun getRemoteValue(key: String): ConfigValue?

    /** A flag the server sets on a key: true makes its value win over a local record. No source here sends one. */
    open fun getServerFlag(key: String): Boolean? = null

    open fun onValueResolved(key: String, result: ConfigResult, firstRecord: Boolean) {}

    abstract fun getModuleName(): String

    fun getName(): String = getModuleName()

    open val configDataKey: String
        get() = getModuleName() + "_config_data"

    fun getStorageKey(): String = configDataKey

    companion object {
        fun forSource(sourceId: Int): ConfigModuleBase = when (sourceId) {
            1 -> FirebaseConfigModule()
            2 -> UmengConfigModule()
            3 -> YifanConfigModule()
            else -> SdkxConfigModule()
        }
    }
}

class FirebaseConfigModule : ConfigModuleBase() {
    override fun initialize(application: Application, delegates: ListenerList<ParamsLoadedListener>) {
        super.initialize(application, delegates)
        load(ConfigPreparer.autoUpdate)
    }

    override fun fetch() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    override fun getRemoteValue(key: String): ConfigValue? =
        ValueHolder(EwConfigSDK.ValueSource.REMOTE, FirebaseRemoteConfig.getInstance().getString(key))

    override fun getModuleName() = "firebase"

    override val configDataKey: String
        get() = "config_data_firebase"
}

class UmengConfigModule : ConfigModuleBase() {
    override fun initialize(application: Application, delegates: ListenerList<ParamsLoadedListener>) {
        super.initialize(application, delegates)
        load(ConfigPreparer.autoUpdate)
    }

    override fun loadConfig() {
        UMRemoteConfig.getInstance().activeFetchConfig()
    }

    override fun getRemoteValue(key: String): ConfigValue? =
        UMRemoteConfig.getInstance().getConfigValue(key)?.let { ValueHolder(EwConfigSDK.ValueSource.REMOTE, it) }

    override fun getModuleName() = "umeng"

    override val configDataKey: String
        get() = "config_data_umeng"
}

class YifanConfigModule : ConfigModuleBase() {
    override fun initialize(application: Application, delegates: ListenerList<ParamsLoadedListener>) {
        super.initialize(application, delegates)
        load(ConfigPreparer.autoUpdate)
    }

    override fun loadConfig() {
        YFRemoteConfig.getInstance().activate()
    }

    override fun getRemoteValue(key: String): ConfigValue? =
        YFRemoteConfig.getInstance().getString(key)?.let { ValueHolder(EwConfigSDK.ValueSource.REMOTE, it) }

    override fun getModuleName() = "yifan"

    override val configDataKey: String
        get() = "config_data_yifan"
}

/** Prepares what the config reads before the sources are made. */
object ConfigPreparer {
    /** Whether sources fetch new values when they start ([EwConfigBuilder.setAutoUpdate]). */
    @JvmStatic
    var autoUpdate = true

    private var prepared = false

    @JvmStatic
    fun prepare(application: Application) {
        if (prepared) return
        prepared = true
        ApplicationHolder.init(application)
        AppVersionTracker.init(application)
        // "$ft_<param>" states are the condition rules held in config param <param>.
        com.ixtafen.pool.StatePool.registerProvider { key ->
            if (key.startsWith("\$ft_")) ConditionFilter(key) else null
        }
    }
}

/** The recorded values each source keeps between runs (the "ew_analytics" preferences). */
object ConfigLoader {
    @JvmStatic
    fun loadCache(application: Application) {
        SpfStore.getSharedPreferences("ew_analytics")
    }

    /** Writes the records of this run now, so a crash does not lose them. */
    @JvmStatic
    fun saveCache(application: Application) {
        SpfStore.getSharedPreferences("ew_analytics")?.edit()?.commit()
    }
}

/** The last value each key resolved to, for the debug console. */
object ConfigTracker {
    val resolved = java.util.concurrent.ConcurrentHashMap<String, ConfigResult>()

    fun track(key: String, result: ConfigResult) {
        resolved[key] = result
    }
}

/** A store of config values of one kind ([getType]), kept under [getDataName]. */
abstract class ConfigBase {
    abstract fun getType(): String

    abstract fun getDataName(): String

    internal abstract fun getEntry(key: String): ConfigValue?

    abstract fun getBoolean(key: String): Boolean?

    abstract fun put(key: String, value: ConfigResult, cacheIt: Boolean)
}
