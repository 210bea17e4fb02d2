/*
 * Sends analytics events and user properties to Firebase, Umeng and YFDataAgent, either directly
 * or through SdkX. A platform counts as active when it is available and was turned on by
 * enablePlatforms, unless an EwEventSDK onlyThisPlatform flag overrides that choice. Each track
 * method merges defaultParams with the call's params and calls the three log helpers. The platform
 * values they return are summed into a total for EventManager and Logger3. The method then
 * notifies the registered listeners, Tracker and the global EwEventSDK listener. Default params
 * are also mirrored into StatePool and, while Firebase is active, into Firebase's default event
 * parameters.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.EwEventSDK.EventPlatform
import com.ixtafen.event.exception.EwAnalyticsException
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.SdkX
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.ConcurrentHashMap

/**
 * listeners receives onEvent for every tracked event and onUserProperty for every user property
 * set here.
 */
open class AnalyticsBase(
    internal val listeners: ListenerRegistry<IAnalyticsListener>,
) {
    companion object {
        /**
         * Read only by isUmengActive. When true, it keeps Umeng inactive unless
         * umeng.onlyThisPlatform is set.
         */
        var suppressOthers: Boolean = false
    }

    /**
     * Availability flags are set by detectSdks in init. enablePlatforms and every is...Active
     * check read them.
     */
    private var firebaseAvailable = false
    private var umengAvailable = false
    private var yifanAvailable = false
    private var sdkxAvailable = false

    /**
     * Set only by enablePlatforms and never cleared in this class, so platforms enabled earlier
     * stay enabled.
     */
    private var firebaseEnabled = false
    private var umengEnabled = false
    private var yifanEnabled = false

    private var forceSdkx = false

    /**
     * Copied into every event's params first, so a per-call param with the same key overrides the
     * default.
     */
    internal val defaultParams = ConcurrentHashMap<String, Any>()

    init {
        detectSdks()
        // Keys prefixed with "pp_" resolve to a state bound to the key without the prefix
        StatePool.registerProvider { key ->
            if (key.startsWith("pp_")) {
                // For example, "pp_level" resolves to KeyedState("level"). Any key without the
                // prefix yields null, which leaves it to other providers.
                val pureKey = key.substring(3)
                KeyedState(pureKey)
            } else {
                null
            }
        }
    }

    open fun onCreate(activity: Activity) {
    }

    open fun onResume(activity: Activity) {
    }

    open fun onPause(activity: Activity) {
    }

    open fun onDestroy(activity: Activity) {
    }

    fun setDefaultParam(context: Context, key: String, value: Any) {
        defaultParams[key] = value
        if (isFirebaseActive()) {
            // The whole current map is sent to Firebase again, not only the new key.
            FirebaseAnalytics.getInstance(context).setDefaultEventParameters(defaultParams.toBundle())
        }
        // Mirrored under the plain key, which is the key a "pp_"-prefixed lookup resolves to.
        StatePool[key] = value
        Logger3.instance?.log("添加默认埋点参数", "$key=$value")
    }

    /**
     * Unlike the event path, this picks SdkX whenever sdkxAvailable is true and ignores
     * setForceSdkx. Umeng never receives user properties here. total adds each platform's value:
     * with Firebase and Yifan active it is firebase.value + yifan.value, and with neither it is 0.
     */
    open fun setUserProperty3(context: Context, propertyName: String, propertyValue: Any) {
        val s = propertyValue.toString()
        val total = run {
            var i = 0
            if (isFirebaseActive()) {
                if (sdkxAvailable) {
                    SdkX.setUserProperty(EventEndPoint.FIREBASE, propertyName, propertyValue)
                } else {
                    FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, s)
                }
                i += EwEventSDK.firebase.value
            }
            if (isYifanActive()) {
                if (sdkxAvailable) {
                    SdkX.setUserProperty(EventEndPoint.YF, propertyName, propertyValue)
                } else {
                    YFDataAgent.trackUserSet(mapOf(propertyName to propertyValue))
                }
                i += EwEventSDK.yifan.value
            }
            i
        }
        // Stored whatever platforms are active. withAnalyticsPrefix reads this same "ew_analytics"
        // store back.
        SpfStore.putValue(propertyName, s, "ew_analytics")
        listeners.notifyListeners {
            onUserProperty(propertyName, s)
        }
        Tracker.trackProperty(context, propertyName, propertyValue.toString())
        EventManager.logSimpleEvent(propertyName, s, total)
        Logger3.instance?.log(
            "设置用户属性",
            "$propertyName=$s",
            Logger3.describePlatforms(total)
        )
    }

    /**
     * Entries with null values are skipped. A bundle key overwrites the same key already in map,
     * so call-time params beat defaults.
     */
    private fun copyBundleInto(bundle: Bundle, map: HashMap<String, Any>): HashMap<String, Any> {
        for (key in bundle.keySet()) {
            bundle.get(key)?.also {
                map[key] = it
            }
        }
        return map
    }

    private fun detectSdks() {
        try {
            firebaseAvailable = true
        } catch (_: Throwable) {
        }
        try {
            umengAvailable = true
        } catch (_: Throwable) {
        }
        try {
            yifanAvailable = true
        } catch (_: Throwable) {
        }
        try {
            // Referencing the class forces it to load. If it is absent, the Throwable leaves
            // sdkxAvailable false.
            SdkX::class.java
            sdkxAvailable = true
        } catch (_: Throwable) {
        }
    }

    fun removeDefaultParam(context: Context, key: String) {
        StatePool.stateOf(key).update(null)
        val v = defaultParams.remove(key)
        if (isFirebaseActive()) {
            FirebaseAnalytics.getInstance(context).setDefaultEventParameters(defaultParams.toBundle())
        }
        Logger3.instance?.log("移除默认埋点参数", "$key->$v")
    }

    fun setForceSdkx(value: Boolean) {
        // Can only become true when detectSdks found SdkX.
        forceSdkx = value and sdkxAvailable
    }

    /**
     * Requested platforms are checked in a fixed order: Firebase, Umeng, Yifan. Given FIREBASE and
     * UMENG with Umeng missing, firebaseEnabled is already true when the exception is thrown.
     * Platforms left out of the array keep their earlier state.
     */
    protected fun enablePlatforms(platforms: Array<EventPlatform>) {
        if (platforms.contains(EventPlatform.FIREBASE)) {
            if (!firebaseAvailable) {
                throw EwAnalyticsException("未集成com.google.firebase:firebase-analytics依赖库")
            }
            firebaseEnabled = true
        }
        if (platforms.contains(EventPlatform.UMENG)) {
            if (!umengAvailable) {
                throw EwAnalyticsException("未集成com.umeng.umsdk:common依赖库")
            }
            umengEnabled = true
        }
        if (platforms.contains(EventPlatform.YIFAN)) {
            if (!yifanAvailable) {
                throw EwAnalyticsException("未集成com.fineboost.sdk:dataacqu依赖库")
            }
            yifanEnabled = true
        }

    }

    /**
     * Priority is firebase.onlyThisPlatform, then the other platforms' only flags, then
     * firebaseEnabled. If both the firebase and umeng only flags are set, Firebase and Umeng both
     * count as active.
     */
    protected fun isFirebaseActive() = firebaseAvailable && when {
        EwEventSDK.firebase.onlyThisPlatform -> true
        EwEventSDK.umeng.onlyThisPlatform || EwEventSDK.yifan.onlyThisPlatform -> false
        else -> firebaseEnabled
    }

    protected fun isUmengActive() = umengAvailable && when {
        EwEventSDK.umeng.onlyThisPlatform -> true
        suppressOthers || EwEventSDK.firebase.onlyThisPlatform || EwEventSDK.yifan.onlyThisPlatform -> false
        else -> umengEnabled
    }

    protected fun isYifanActive() = yifanAvailable && when {
        EwEventSDK.yifan.onlyThisPlatform -> true
        EwEventSDK.firebase.onlyThisPlatform || EwEventSDK.umeng.onlyThisPlatform -> false
        else -> yifanEnabled
    }

    /**
     * Consulted only by the three log helpers. setUserProperty3 checks sdkxAvailable directly.
     */
    protected fun isSdkxEnabled() = sdkxAvailable && forceSdkx

    internal fun trackEvent2(context: Context, event: String) {
        // The copy is null when no defaults exist, so Umeng takes its parameterless onEvent
        // branch.
        val params = if (defaultParams.isNotEmpty()) HashMap(defaultParams) else null
        // Firebase gets no params here, because setDefaultParam already pushed the defaults to it
        // through setDefaultEventParameters.
        val l = logFirebase(context, event, null)
        val l1 = logUmeng(context, event, params)
        val l2 = logYifan(event, params)
        val total = l + l1 + l2
        listeners.notifyListeners { onEvent(event, params) }
        Tracker.trackEvent(context, event, params)
        EventManager.logEvent(event, params, total)
        Logger3.instance?.log(
            event,
            Logger3.describePlatforms(total)
        )
        EwEventSDK.getListener()?.onEvent(event, params)
    }

    internal fun trackEventWithMap(context: Context, event: String, params: Map<String, Any>) {
        // putAll runs after the defaults are copied. Defaults {a=1} plus params {a=2, b=3} gives
        // {a=2, b=3}.
        val map = HashMap(defaultParams).apply { putAll(params) }
        val l = logFirebase(context, event, map)
        val l1 = logUmeng(context, event, map)
        val l2 = logYifan(event, map)
        val total = l + l1 + l2
        listeners.notifyListeners { onEvent(event, map) }
        Tracker.trackEvent(context, event, map)
        EventManager.logEvent(event, map, total)
        Logger3.instance?.log(
            event,
            map,
            Logger3.describePlatforms(total)
        )
        EwEventSDK.getListener()?.onEvent(event, map)
    }

    internal fun trackEventWithBundle(context: Context, event: String, params: Bundle) {
        val map = copyBundleInto(params, HashMap(defaultParams))
        val l = logFirebase(context, event, map)
        val l1 = logUmeng(context, event, map)
        val l2 = logYifan(event, map)
        val total = l + l1 + l2
        listeners.notifyListeners { onEvent(event, map) }
        Tracker.trackEvent(context, event, map)
        EventManager.logEvent(event, map, total)
        Logger3.instance?.log(
            event,
            map,
            Logger3.describePlatforms(total)
        )
        EwEventSDK.getListener()?.onEvent(event, map)
    }

    /**
     * Returns 0 when the platform is skipped, so total counts only the platforms actually called.
     */
    internal fun logFirebase(context: Context, event: String, params: Map<String, Any>?): Int {
        if (!isFirebaseActive()) {
            return 0
        }
        if (isSdkxEnabled()) {
            SdkX.trackEvent(EventEndPoint.FIREBASE, event, params)
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(event, params?.toBundle())
        }
        return EwEventSDK.firebase.value
    }

    internal fun logUmeng(context: Context, event: String, params: Map<String, Any>?): Int {
        if (!isUmengActive()) {
            return 0
        }
        if (isSdkxEnabled()) {
            SdkX.trackEvent(EventEndPoint.UMENG, event, params)
        } else {
            // A null map happens only on the trackEvent2 path when defaultParams is empty.
            if (params == null) {
                MobclickAgent.onEvent(context, event)
            } else {
                MobclickAgent.onEventObject(context, event, params)
            }
        }
        return EwEventSDK.umeng.value
    }

    internal fun logYifan(event: String, params: Map<String, Any>?): Int {
        if (!isYifanActive()) {
            return 0
        }
        if (isSdkxEnabled()) {
            SdkX.trackEvent(EventEndPoint.YF, event, params)
        } else {
            YFDataAgent.trackEvents(
                event,
                params
            )
        }
        return EwEventSDK.yifan.value
    }

    /**
     * Only Int, Long, Boolean, String, Float and Double keep their type. Anything else, such as a
     * Short or a List, is stored as its toString() text.
     */
    private fun Map<String, Any>.toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in this) {
            when (value) {
                is Int -> {
                    bundle.putInt(key, value)
                }
                is Long -> {
                    bundle.putLong(key, value)
                }
                is Boolean -> {
                    bundle.putBoolean(key, value)
                }
                is String -> {
                    bundle.putString(key, value)
                }
                is Float -> {
                    bundle.putFloat(key, value)
                }
                is Double -> {
                    bundle.putDouble(key, value)
                }
                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    /**
     * Looks up the receiver as a key in the "ew_analytics" store that setUserProperty3 writes to.
     */
    internal fun String.withAnalyticsPrefix() = SpfStore.getString(this, "ew_analytics")
}
