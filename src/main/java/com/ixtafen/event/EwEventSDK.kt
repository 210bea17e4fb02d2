/*
 * Names three result states: a connection error, a server error, or OK.
 */
package com.ixtafen.event

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.AnalyticsBase
import app.ads.AnalyticsManager
import app.ads.ApplicationHolder
import app.ads.DeviceInfoCollector
import app.ads.EventListener
import app.ads.EventManager
import app.ads.EventQueue
import app.ads.QueuedEvent
import app.ads.TaskRunner
import java.io.InputStream
import java.util.Properties

@Suppress("unused")
object EwEventSDK {
    @JvmStatic
    val firebase: EventPlatform = EventPlatform.FIREBASE
    @JvmStatic
    val umeng: EventPlatform = EventPlatform.UMENG
    @JvmStatic
    val yifan: EventPlatform = EventPlatform.YIFAN

    private var eventPlatform: Array<EventPlatform> = arrayOf()

    private lateinit var listener: EventListener

    /**
     * Shared by the fallback and the manager created in init.
     */
    private val eventQueue = EventQueue<QueuedEvent>()
    private val fallbackSdk = AnalyticsBase(eventQueue)
    /**
     * Stays null until init, so analyticsBase uses the fallback.
     */
    private var sdk: AnalyticsManager? = null

    @JvmStatic
    fun getListener(): EventListener? {
        // Returns null while listener is unassigned, instead of throwing on first access.
        return if (this::listener.isInitialized) listener else null
    }

    @JvmStatic
    fun init(application: Application, platforms: Array<EventPlatform>, useSdkx: Boolean) {
        ApplicationHolder.init(application)
        DeviceInfoCollector.init(application)
        EventManager.init(application)

        val properties = loadProperties()
        // Null when the file is missing, unreadable or lacks the key.
        val channel = properties.getProperty("channel")
        // Calling init again builds a new manager and replaces the previous one.
        sdk = AnalyticsManager(application, platforms, eventQueue, useSdkx)
        TaskRunner.post {
            // getProperty gives "" when nothing is stored, so a fresh install with channel "x"
            // writes it; a later start with "x" already stored skips the write.
            if (channel != null && channel != getProperty("ew_channel")) {
                setChannel(application, "ew_channel", channel)
            }
        }
    }

    val analyticsBase: AnalyticsBase
        get() = sdk ?: fallbackSdk

    /**
     * Returns empty Properties when the class loader is null, the resource is absent or loading
     * throws.
     */
    fun loadProperties(): Properties {
        val p = Properties()
        var stream: InputStream? = null
        try {
            val classLoader = EwEventSDK::class.java.classLoader
            if (classLoader != null) {
                stream = classLoader.getResourceAsStream("ewconfig.properties")
            }
            if (stream != null) {
                p.load(stream)
            }
        } catch (e: Exception) {
            // an unreadable config leaves the properties empty
        } finally {
            // Runs even when load throws, so the stream is closed on both paths.
            stream?.close()
        }
        return p
    }

    @JvmStatic
    fun addDefaultParameter(context: Context, key: String, value: Any) {
        analyticsBase.setDefaultParam(context, key, value)
    }

    @JvmStatic
    fun logEvent(context: Context, event: String) {
        analyticsBase.trackEvent2(context, event)
    }

    @JvmStatic
    fun logEvent(context: Context, event: String, params: Bundle) {
        analyticsBase.trackEventWithBundle(context, event, params)
    }

    @JvmStatic
    fun logEvent(context: Context, event: String, params: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        analyticsBase.trackEventWithMap(context, event, params.filterValues { it != null } as Map<String, Any>)
    }

    @JvmStatic
    fun removeDefaultParameter(context: Context, key: String) {
        analyticsBase.removeDefaultParam(context, key)
    }

    @JvmStatic
    fun getProperty(name: String): String {
        // with brings the withAnalyticsPrefix extension into scope; a null result becomes "".
        return with(analyticsBase) { name.withAnalyticsPrefix() } ?: ""
    }

    @JvmStatic
    fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
        analyticsBase.setUserProperty3(context, propertyName, propertyValue)
    }

    @JvmStatic
    fun setChannel(context: Context, propertyName: String, propertyValue: String) {
        setUserProperty(context, propertyName, propertyValue)
    }

    @JvmStatic
    fun onCreate(activity: Activity) {
        analyticsBase.onCreate(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        analyticsBase.onResume(activity)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        analyticsBase.onPause(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        analyticsBase.onDestroy(activity)
    }

    /**
     * Values are distinct powers of two, so platforms combine as bits, e.g. FIREBASE and YIFAN
     * give 5.
     */
    enum class EventPlatform(val value: Int) {
        FIREBASE(1),
        UMENG(1 shl 1),
        YIFAN(1 shl 2);

        /**
         * Public and held on the constant itself, so it is shared by all callers of that platform.
         */
        var onlyThisPlatform: Boolean = false

        /**
         * Sets the flag, runs the forwarded call, then clears it.
         */
        private fun onlyThisPlatform(block: () -> Unit) {
            onlyThisPlatform = true
            block()
            onlyThisPlatform = false
        }

        /**添加默认事件参数*/
        fun addDefaultEventParameters(context: Context, key: String, value: Any) {
            onlyThisPlatform {
                addDefaultParameter(context, key, value)
            }
        }

        /**移除默认事件参数*/
        fun removeDefaultEventParameters(context: Context, key: String) {
            onlyThisPlatform {
                    removeDefaultParameter(context, key)

            }
        }

        /**设置用户属性*/
        fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
            onlyThisPlatform {
                EwEventSDK.setUserProperty(context, propertyName, propertyValue)
            }
        }


        fun logEvent(context: Context, event: String) {
            onlyThisPlatform {
                EwEventSDK.logEvent(context, event)
            }
        }

        fun logEvent(context: Context, event: String, params: Bundle) {
            onlyThisPlatform {
                EwEventSDK.logEvent(context, event, params)
            }
        }

        /**
         * Takes non-null values and forwards to the nullable-map overload, whose filter leaves
         * them unchanged.
         */
        fun logEvent(context: Context, event: String, params: Map<String, Any>) {
            onlyThisPlatform {
                EwEventSDK.logEvent(context, event, params)
            }
        }
    }

}
