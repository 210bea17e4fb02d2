/*
 * Gives the app one entry point for reading and overriding configuration parameters across four
 * remote sources. Each RemoteSource constant owns a proxy, which is a DefaultConfigProxy until
 * ConfigBuilder.build() installs a RemoteConfigProxy, so lookups made before initialize are served
 * by the default one. Top-level getters forward to whichever constant is held in source, and
 * changes to source are persisted through SourceStore. registerParam records StaticParam entries
 * in ParamRegistry.
 */
package com.ixtafen.config

import android.app.Application
import app.ads.ConfigLoader
import app.ads.ConfigParam
import app.ads.ConfigPreparer
import app.ads.ConfigProxy
import app.ads.DefaultConfigProxy
import app.ads.ListenerList
import app.ads.ParamRegistry
import app.ads.ParamsLoadedListener
import app.ads.RemoteConfigProxy
import app.ads.SourceListener
import app.ads.SourceProvider
import app.ads.SourceStore
import app.ads.StaticParam

object EwConfigSDK {
    // 非参数，配置方源
    enum class RemoteSource(val source: Int) {
        FIREBASE(1),
        UMENG(2),
        YIFAN(3),
        SDKX(4);

        /**
         * Stays null until createImpInstance runs, and proxy falls back to defaultImp while it is
         * null.
         */
        private var imp: ConfigProxy? = null
        /**
         * Listeners added here are handed to the RemoteConfigProxy when createImpInstance builds
         * it.
         */
        private var paramLoadedListeners = ListenerList<ParamsLoadedListener>()
        private val defaultImp = DefaultConfigProxy(source)

        internal val proxy: ConfigProxy
            get() = if (imp != null) {
                imp!!
            } else {
                defaultImp
            }

        fun addOnParamsLoadedListener(listener: ParamsLoadedListener) {
            paramLoadedListeners.add(listener)
        }

        /**
         * Each call replaces any existing imp with a new RemoteConfigProxy.
         */
        fun createImpInstance(application: Application) {
            imp = RemoteConfigProxy(application, this, paramLoadedListeners)
        }

        operator fun get(key: String): ConfigParam {
            return proxy.getParam(key, null)
        }

        fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
            return proxy.getBoolean(key, defaultValue)
        }

        fun getDoubleValue(key: String, defaultValue: Double = 0.0): Double {
            return proxy.getDouble(key, defaultValue)
        }

        fun getFloatValue(key: String, defaultValue: Float = 0.0f): Float {
            return proxy.getFloat(key, defaultValue)
        }

        fun getIntValue(key: String, defaultValue: Int = 0): Int {
            return proxy.getInt(key, defaultValue)
        }

        fun getLongValue(key: String, defaultValue: Long = 0): Long {
            return proxy.getLong(key, defaultValue)
        }

        /**
         * Only a value whose source is exactly REMOTE is returned; STATIC, LOCAL and every FORCE_
         * variant, including FORCE_REMOTE, yield null.
         */
        fun getOnlineParam(key: String): String? {
            val param = get(key)
            return if (param.source != ValueSource.REMOTE) {
                null
            } else {
                param.stringValue
            }
        }

        fun getStringValue(key: String, default: String = ""): String {
            return proxy.getString(key, default)
        }

        /**
         * True when the active proxy reports this constant's number; for example, UMENG is
         * supported only if proxy.sourceId equals 2.
         */
        val isSupport: Boolean
            get() = proxy.sourceId == source

        fun loadState(): Int {
            return proxy.loadState
        }

        fun removeOnParamsLoadedListener(listener: ParamsLoadedListener) {
            paramLoadedListeners.remove(listener)
        }

        operator fun set(key: String, value: String) {
            proxy.setParam(key, value)
        }
    }

    @JvmStatic
    val firebaseSource = RemoteSource.FIREBASE

    @JvmStatic
    var sourceListener: SourceListener? = null

    @JvmStatic
    var sourceProvider: SourceProvider? = null

    /**
     * Origin of a parameter's value, numbered 0 to 6; getOnlineParam treats only REMOTE as online.
     */
    enum class ValueSource(val value: Int) {
        /**
         * 默认参数
         */
        STATIC(0),

        /**
         * 本地修改参数
         */
        LOCAL(1),

        /**
         * 远程参数
         */
        REMOTE(2),

        /**
         * App强制参数
         */
        FORCE_APP(3),

        /**
         * 远程强制参数
         */
        FORCE_REMOTE(4),

        /**
         * ADB参数
         */
        FORCE_ADB(5),

        /**
         * Debug参数
         */
        FORCE_DEBUG(6);
    }

    @JvmStatic
    val umengSource = RemoteSource.UMENG

    @JvmField
    val yifanSource = RemoteSource.YIFAN

    @JvmField
    val sdkxSource = RemoteSource.SDKX

    /**
     * Current configuration source; setting it also stores it.
     */
    var source: RemoteSource = SourceStore.loadDefault()
        set(value) {
            // The new value is persisted before the field changes; the starting value comes from
            // SourceStore.loadDefault and is not saved again.
            SourceStore.save(value)
            field = value
        }

    @JvmStatic
    fun registerParam(key: String, name: String, defaultValue: String? = null) {
        val param = StaticParam(key, name, defaultValue)
        ParamRegistry.params[key] = param
    }

    @JvmStatic
    operator fun get(key: String): ConfigParam {
        // Reads go to the currently selected source, so changing source redirects every later
        // lookup.
        return source[key]
    }

    @JvmStatic
    fun getBooleanParam(key: String, defaultValue: Boolean): Boolean {
        return source.getBooleanValue(key, defaultValue)
    }

    @JvmStatic
    fun getStringParam(key: String, default: String = ""): String {
        return source.getStringValue(key, default)
    }

    @JvmStatic
    fun initialize(application: Application, remoteSource: RemoteSource) {
        // Sets the global source, then runs the full build sequence.
        ConfigBuilder(application).withSource(remoteSource).build()
    }

    class ConfigBuilder(val application: Application) {
        fun withSource(remoteSource: RemoteSource) = apply {
            EwConfigSDK.source = remoteSource
        }

        fun build() {
            // Steps run in order: prepare, load the cached config, create a remote proxy for every
            // source, then save the cache.
            ConfigPreparer.prepare(application)
            ConfigLoader.loadCache(application)
            // Proxies are created for all four constants, not only the selected source.
            RemoteSource.values().forEach { it.createImpInstance(application) }
            ConfigLoader.saveCache(application)
            // Touch the param registry so that it gets initialized
            ParamRegistry
        }
    }
}
