/*
 * Holds shared SDK state and helper functions: configuration loading, network tracking, policy
 * dialogs, and setup of the Adjust, Umeng and YFDataAgent integrations. loadConfig fills
 * sdkxConfig from ConfigReader, and every later step reads it through getConfig, so loadConfig
 * must run before initSdks, initAdjust, initUmeng and the dialogs. observeNetwork keeps
 * networkAvailable current and notifies networkListeners, which lets mainExecutor hold commands
 * while offline. Adjust attribution may arrive before YFDataAgent finishes initializing, so it is
 * stored in adjustAttribution until initYfData's success callback sends it.
 */
package com.ixtafen.ads

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdjustLifecycleCallbacks
import app.ads.ConfigReader
import app.ads.PolicyDialog
import app.ads.PolicyDialog2
import app.ads.SimpleActivityLifecycleCallbacks
import app.ads.UmengLifecycleCallbacks
import app.ads.IxtafenSdkComponent as YuHub
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.imei.AdjustImei
import com.adjust.sdk.oaid.AdjustOaid
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.sdkx.EventEndPoint
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.commonsdk.UMConfigure
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.concurrent.thread

/**
 * Only YFDataAgent's init-success callback sets this to true; the Adjust attribution listener
 * checks it to decide whether to send properties now or store them.
 */
var initialized = false
/**
 * Assigned only by the registerActivityFilter callbacks, so reading it before any accepted
 * activity is created, started or resumed throws UninitializedPropertyAccessException.
 */
lateinit var currentActivity: Activity

/**
 * Latest attribution received before YFDataAgent was initialized; initYfData sends it on success.
 */
var adjustAttribution: AdjustAttribution? = null

/**
 * Read once from system properties when this file is initialized; it selects the Adjust sandbox
 * environment and turns on verbose Adjust and YFDataAgent logging.
 */
var testMode = isSystemPropertyEnabled("debug.sdkx.test") ||
        isSystemPropertyEnabled("debug.ixtafen.test")

var logEnabled = isSystemPropertyEnabled("debug.sdkx.log") ||
        isSystemPropertyEnabled("debug.ixtafen.log")

/**
 * Starts as true, so commands run immediately until observeNetwork reads the real connection
 * state.
 */
var networkAvailable = true

/**
 * Called with the new availability on every network change observeNetwork detects; PendingExecutor
 * registers its flush callback here.
 */
val networkListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

/**
 * Runs commands at once while online and otherwise holds them until a listener reports the network
 * is back.
 */
val mainExecutor: Executor = PendingExecutor()

/**
 * Keyed by the sdkX_ names read in loadConfig; values can also be added with putConfig.
 */
val sdkxConfig = mutableMapOf<String, String>()
/**
 * Compared with YuHub.channel in showPolicyDialogNow, where a match selects the Google-style
 * policy account.
 */
private var channel: String = "oversea"

internal fun isNetworkAvailable(): Boolean = networkAvailable

internal fun setChannel(channel: String) {
    com.ixtafen.ads.channel = channel
}

// Empty values and the "dummy" placeholder count as not configured
internal fun isValidValue(value: String): Boolean = value.isNotEmpty() && value != "dummy"

internal fun isInvalidValue(value: String): Boolean = !isValidValue(value)

@JvmName("isValidValueExt")
internal fun String.isValidValue(): Boolean = isValidValue(this)

/**
 * With force set to true, the message is logged even when logEnabled is false.
 */
internal fun logInfo(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.i("SdkX", msg)
    }
}

internal fun logError(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.e("SdkX", msg)
    }
}

internal fun getAdsPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences(".ads", Context.MODE_PRIVATE)

/**
 * Posts to the main looper with a 500 ms delay; the flag is written only after the delayed task
 * has tracked the events.
 */
internal fun scheduleAutoEventTracking(context: Context) {
    val prefs = getAdsPrefs(context)
    if (!prefs.getBoolean(KEY_HAS_TRACK_AUTO_EVENTS, false)) {
        Handler(Looper.getMainLooper()).postDelayed({
            trackAutoEventsOnce(context)
        }, 500L)
    }
}

private fun trackAutoEventsOnce(context: Context) {
    trackDeviceRam(context)
    getAdsPrefs(context).edit {
        putBoolean(KEY_HAS_TRACK_AUTO_EVENTS, true)
    }
}

/**
 * Builds a list of SHA digests of the app's signing certificates, Base64-encodes each one, sorts
 * them and joins them with spaces.
 */
private fun computeSignatureHash(context: Context): String {
    val hashList = ArrayList<String>()
    try {
        var info: PackageInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            var signs = info.signatures
            // When GET_SIGNATURES returns nothing, the code falls back to the apkContentsSigners
            // from GET_SIGNING_CERTIFICATES.
            if (signs.isNullOrEmpty()) {
                info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo
                signs = signingInfo?.apkContentsSigners
            }

            if (signs != null) {
                for (sign in signs) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(sign.toByteArray())
                    // Base64.DEFAULT wraps lines and adds a trailing newline, so each entry ends
                    // with a line break.
                    val hash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    hashList.add(hash)
                }
            }
        } else {
            @Suppress("DEPRECATION")
            info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val signs = info.signatures
            if (signs != null) {
                for (sign in signs) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(sign.toByteArray())
                    val hash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    hashList.add(hash)
                }
            }
        }
        // Sorting keeps the joined string independent of the order in which the certificates are
        // returned.
        hashList.sort()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Any exception leaves the list empty or partly filled, so the result can be an empty string.
    return hashList.joinToString(" ")
}

private const val KEY_HAS_TRACK_AUTO_EVENTS = "hasTrackAutoEvents2"

private const val KEY_HAS_SET_CHANNEL = "hasSetChannel"

private fun trackDeviceRam(context: Context) {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    // Total RAM rounded down to a multiple of 0.5 GB
    val ramGb = (memoryInfo.totalMem.toDouble() / 1024.0 / 1024.0 / 512).toInt() * 0.5
    // For example, 3891 MB of RAM gives 3891 / 512 = 7.6, which truncates to 7 and then becomes
    // 3.5, so the event reports "3.5GB".
    YuHub.trackEvent(EventEndPoint.YF, "counting", mapOf("ram" to "${ramGb}GB"))
}

/**
 * first_channel is written with set-once semantics so its first value is kept; every other key
 * overwrites the previous value.
 */
internal fun setUserProperty(key: String, value: Any) {
    if (key == "first_channel") {
        YFDataAgent.trackUserSetOnce(mapOf(key to value))
    } else {
        YFDataAgent.trackUserSet(mapOf(key to value))
    }
}

internal fun getSignatureHash(context: Context): String = computeSignatureHash(context)

internal fun addNetworkListener(callback: (Boolean) -> Unit) {
    networkListeners.add(callback)
}

/**
 * Returns the cached availability flag; when offline it also shows a PolicyDialog2 dialog on the
 * UI thread.
 */
internal fun isNetworkReady(activity: Activity): Boolean {
    val available = networkAvailable
    if (!available) {
        activity.runOnUiThread {
            PolicyDialog2.PolicyDialogBuilder(activity).show()
        }
    }
    return available
}

internal fun observeAppLifecycle(context: Context) {
    ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleObserver())
}

/**
 * Calls the resume hooks only for the trackers whose IDs are configured.
 */
internal fun resumeTrackers(context: Context) {
    if (isValidValue(getConfig("sdkX_adjustId")))
        Adjust.onResume()
    if (isValidValue(getConfig("sdkX_umengId")))
        MobclickAgent.onResume(context)
}

/**
 * Adds per-activity callbacks only for the trackers whose IDs are configured.
 */
internal fun registerLifecycleCallbacks(application: Application) {
    if (isValidValue(getConfig("sdkX_adjustId"))) {
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
    if (isValidValue(getConfig("sdkX_umengId")))
        application.registerActivityLifecycleCallbacks(UmengLifecycleCallbacks())
}

/**
 * Keeps currentActivity pointing at app activities by ignoring activities whose classes belong to
 * the listed package prefixes.
 */
internal fun registerActivityFilter(application: Application) {
    application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
        val blockedPrefixes = listOf(
            "com.bytedance",
            "com.mbridge",
            "com.anythink",
            "cn.com.chinatelecom",
            "cn.m4399",
            "com.kwad",
            "com.qq",
            "com.ss.android",
            "com.tencent",
            "com.huawei",
            "com.baidu",
            "com.google",
            "com.android",
            "com.applovin",
            "com.chartboost",
            "com.inmobi",
            "com.facebook",
            "com.vungle",
            "com.smaato",
            "com.adcolony",
            "com.ironsource",
            "com.fyber",
            "com.unity3d",
            "com.alxad",
            "com.amazon",
            "net.pubnative.lite"
        )

        // Activities of third-party SDKs never become the current activity
        private fun checkActivity(activity: Activity) {
            // Matches on the fully qualified class name, so any subpackage of a listed prefix is
            // also excluded.
            if (blockedPrefixes.none { prefix -> activity::class.java.name.startsWith(
                    prefix
                ) }) {
                currentActivity = activity
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            checkActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            checkActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            checkActivity(activity)
        }
    })
}

/**
 * Reads the current connection state first, then registers for changes. On API 21 and later it
 * uses a NetworkCallback; on older versions it uses the connectivity broadcast.
 */
internal fun observeNetwork(context: Context) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, activeNetworkInfo is null and the state becomes false.
    networkAvailable = cm.activeNetworkInfo?.isConnected ?: false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                networkAvailable = true
                networkListeners.forEach { it(true) }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Losing one network does not mean going offline: the state stays true if any
                // other network is still connected.
                networkAvailable = cm.allNetworks.any { it != network && cm.getNetworkInfo(it)?.isConnected == true }
                networkListeners.forEach { it(networkAvailable) }
            }
        })
    } else {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(args: Context?, intent: Intent?) {
                // Both branches recompute the state from activeNetworkInfo and notify every
                // listener, even when the value has not changed.
                if (intent?.action != null && intent.action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    networkAvailable = cm.activeNetworkInfo?.isConnected ?: false
                    networkListeners.forEach { it(networkAvailable) }
                }
            }
        }, filter)
    }
}

/**
 * Catches every Throwable, including errors. It prints the stack trace, logs the message, and then
 * runs the fallback, which defaults to NoOpAction.
 */
internal fun runSafely(fallback: () -> Unit = NoOpAction, action: () -> Unit) {
    try {
        action()
    } catch (e: Throwable) {
        e.printStackTrace()
        logInfo(e.message.toString())
        fallback()
    }
}

internal fun putConfig(key: String, value: String) {
    sdkxConfig[key] = value
}

/**
 * Must run before any getConfig call; unread keys would otherwise come back as the empty string.
 */
internal fun loadConfig(context: Context) {
    val keys = "sdkX_videoId,sdkX_interstitialId,sdkX_bannerId,sdkX_splashId,sdkX_nativeId,sdkX_appId,sdkX_appKey,sdkX_appSecret,sdkX_adLtvKey,sdkX_mediaId,sdkX_admobId,sdkX_facebookId,sdkX_umengId,sdkX_umengPushSecret,sdkX_adjustId,sdkX_easId,sdkX_splashDesc,sdkX_splashTitle,sdkX_videoBizId,sdkX_interstitialBizId,sdkX_bannerBizId,sdkX_splashBizId,sdkX_amazon_appId,sdkX_amazon_bannerId,sdkX_amazon_bannerId2,sdkX_hotInterstitialId,sdkX_admob_splashId,sdkX_mintegral_appId,sdkX_mintegral_appKey,sdkX_pangle_appId,sdkX_ixtafen_app_id,sdkX_account,sdkX_custom_account,sdkX_custom_email,sdkX_single_activity,sdkX_policy_checkbox,sdkX_initAdUnitIds,sdkX_anti_addiction,sdkX_max_cmp,sdkX_policy_url,sdkX_terms_url,sdkX_ads_revenue_not_track,sdkX_adjustTracker"
        .split(",")
    val reader = ConfigReader(context)
    for (key in keys) {
        // Every key in the list gets an entry, so later checks rely on isValidValue rather than on
        // whether the key exists.
        sdkxConfig[key] = reader.read(key)
    }
    // Without an explicit value, single-activity mode is assumed when a game engine is present
    if (!isValidValue(sdkxConfig["sdkX_single_activity"]!!)) {
        var isGameEngine = false
        for (c in listOf(
            "com.unity3d.player.UnityPlayer",
            "org.cocos2dx.lib.Cocos2dxActivity",
            "org.egret.egretnativeandroid.EgretNativeAndroid"
        )) {
            // Class.forName throws when the engine class is absent; runSafely swallows that error,
            // so isGameEngine stays false and the loop checks the next class.
            runSafely {
                Class.forName(c)
                isGameEngine = true
            }
            if (isGameEngine) break
        }
        sdkxConfig["sdkX_single_activity"] = isGameEngine.toString()
    }
    // Adds a process-wide lifecycle observer once the configuration has been loaded.
    observeAppLifecycle(context)
}

/**
 * Because && binds tighter than ||, the span mapper is set when sdkX_account is valid, or when
 * both sdkX_custom_account and sdkX_custom_email are valid.
 */
internal fun PolicyDialog.PolicyDialogBuilder.show2() {
    if (isValidValue(getConfig("sdkX_account")) ||
        isValidValue(getConfig("sdkX_custom_account")) &&
        isValidValue(getConfig("sdkX_custom_email"))) {
        setSpanMapper(LinkSpanMapper)
    }
    show()
}

/**
 * Posts the work to the context's main thread, so this can be called from a span click or from any
 * other thread.
 */
internal fun showPolicyDialog(context: Context, pi: Boolean) {
    ContextCompat.getMainExecutor(context).execute {
        showPolicyDialogNow(context, pi)
    }
}

/**
 * Builds a full-screen dialog holding a WebView that shows EwPolicySDK policy HTML, with a close
 * button in the top-right corner. When pi is true, content type 1 is requested; otherwise type 2.
 */
internal fun showPolicyDialogNow(context: Context, pi: Boolean) {
    val container = FrameLayout(context)
    val isZhibo = YuHub.channel == "zhibo"
    // The zhibo channel may provide its own full-screen dialog style
    val dialogStyle = if (isZhibo) {
        // getIdentifier returns 0 when no style has that name, so the default SdkX full-screen
        // style is used instead.
        context.resources.getIdentifier("ZhiboFullScreenDialog", "style", context.packageName)
            .takeIf { it != 0 } ?: R.style.SdkX_FullScreenDialog
    } else {
        R.style.SdkX_FullScreenDialog
    }

    // The zhibo channel uses an AppCompatDialog; all other channels use an AlertDialog. Both wrap
    // the same container.
    val dialog = if (isZhibo) {
        AppCompatDialog(context, dialogStyle).apply {
            setContentView(container)
        }
    } else {
        AlertDialog.Builder(context, dialogStyle)
            .setView(container)
            .create()
    }

    val webView = WebView(context)
    val builder = EwPolicySDK.newPolicyWebBuilder(context)
        .setContentType(if (pi) 1 else 2)

    // True when YuHub.channel is "Google Play", "huawei", or the value last given to setChannel.
    val isGoogleChannelLike = YuHub.channel in listOf("Google Play", "huawei", channel)
    // Three outcomes: an explicit sdkX_account wins; without both custom fields nothing is
    // applied; otherwise the channel picks the account and the last setCustomAccount argument.
    val policyAccountApplied = when {
        isValidValue(getConfig("sdkX_account")) -> {
            val account = getConfig("sdkX_account")
            // Enum valueOf throws IllegalArgumentException when the configured text is not an
            // exact PolicyAccount constant name.
            builder.setAccount(EwPolicySDK.PolicyAccount.valueOf(account))
            true
        }

        !isValidValue(getConfig("sdkX_custom_account")) || !isValidValue(getConfig("sdkX_custom_email")) -> false
        isGoogleChannelLike -> {
            builder.setAccount(EwPolicySDK.PolicyAccount.GP_IXTAFEN)
            builder.setCustomAccount(getConfig("sdkX_custom_account"), getConfig("sdkX_custom_email"), false)
            true
        }

        else -> {
            builder.setAccount(EwPolicySDK.PolicyAccount.MAINLAND_CHINA)
            builder.setCustomAccount(getConfig("sdkX_custom_account"), getConfig("sdkX_custom_email"), true)
            true
        }
    }

    // Falls back to the same channel-based choice, but without custom account details.
    if (!policyAccountApplied) {
        builder.setAccount(
            if (isGoogleChannelLike) EwPolicySDK.PolicyAccount.GP_IXTAFEN
            else EwPolicySDK.PolicyAccount.MAINLAND_CHINA
        )
        logInfo("policy account not set, default value used")
    }

    // The HTML is loaded with a null base URL and no history entry, with UTF-8 declared both in
    // the MIME type and as the encoding.
    webView.loadDataWithBaseURL(
        null,
        builder.buildHtml(),
        "text/html; charset=utf-8",
        "utf-8",
        null
    )
    // -1 is MATCH_PARENT, so the WebView fills the dialog.
    container.addView(webView, FrameLayout.LayoutParams(-1, -1))

    val closeButton = ImageButton(context)
    closeButton.setBackgroundResource(R.drawable.sdkx_close)
    closeButton.setOnClickListener {
        dialog.dismiss()
    }
    val buttonParams = FrameLayout.LayoutParams(-2, -2)
    buttonParams.gravity = Gravity.TOP or Gravity.RIGHT
    // 16 dp converted to pixels; for example, a density of 2.0 gives a 32 px margin.
    val margin = (16 * context.resources.displayMetrics.density).toInt()
    buttonParams.rightMargin = margin
    buttonParams.topMargin = margin
    container.addView(closeButton, buttonParams)

    dialog.show()
}

/**
 * Missing keys return the empty string, which isValidValue treats as not configured.
 */
internal fun getConfig(name: String): String = sdkxConfig[name] ?: ""

/**
 * Reads android.os.SystemProperties through reflection and returns the empty string when the
 * lookup fails.
 */
internal fun getSystemProperty(propertyName: String): String {
    try {
        val spClz = Class.forName("android.os.SystemProperties")
        val method = spClz.getMethod("get", String::class.java)
        return method.invoke(null, propertyName).toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Only "1", "true" or "on" count as enabled, in any letter case; an empty or unset property counts
 * as disabled.
 */
internal fun isSystemPropertyEnabled(key: String): Boolean =
    listOf("1", "true", "on").contains(getSystemProperty(key).lowercase(Locale.ROOT))

internal fun isTestMode() = testMode

/**
 * Starts Adjust only when an Adjust ID is configured, but always registers the tracker lifecycle
 * callbacks. mk, if given, receives every attribution change before it is sent or stored.
 */
internal fun initAdjust(context: Context, mk: ((AdjustAttribution) -> Unit)? = null) {
    if (isValidValue(getConfig("sdkX_adjustId"))) {
        val config = AdjustConfig(context, getConfig("sdkX_adjustId"), if (testMode) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION)
        if (testMode || logEnabled) config.setLogLevel(LogLevel.VERBOSE)
        getConfig("sdkX_adjustTracker").takeIf { isValidValue(it) }?.let { config.setDefaultTracker(it) }
        // Attribution is kept until the data agent is initialized
        config.setOnAttributionChangedListener { attribution ->
            mk?.invoke(attribution)
            // Before YFDataAgent is ready, only the latest attribution is kept; earlier ones are
            // replaced.
            if (initialized) {
                if (!TextUtils.isEmpty(attribution.trackerName))
                    YuHub.setUserProperty(EventEndPoint.YF, "adjust_tracker_name", attribution.trackerName)
                if (!TextUtils.isEmpty(attribution.adid))
                    YuHub.setUserProperty(EventEndPoint.YF, "adjust_id", attribution.adid)
            } else {
                adjustAttribution = attribution
            }
        }
        Adjust.onCreate(config)
    }

    // Requires the application context to be the Application instance; otherwise the cast throws.
    registerLifecycleCallbacks(context.applicationContext as Application)
    if (context is AppCompatActivity) {
        // The activity has already passed onResume before the callbacks were registered, so the
        // trackers are resumed here by hand.
        if (context.lifecycle.currentState == Lifecycle.State.RESUMED) {
            resumeTrackers(context)
        }
    }
}

/**
 * ev reads IMEI and OAID and turns on automatic Umeng remote-config updates. The other flags
 * control the activity filter and YFDataAgent setup.
 */
internal fun initSdks(application: Application, ev: Boolean, filterActivities: Boolean, initDataAgent: Boolean) {
    if (ev) {
        AdjustImei.readImei()
        AdjustOaid.readOaid()
        UMRemoteConfig.getInstance().setConfigSettings(RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build())
    }

    getConfig("sdkX_umengId").takeIf { isValidValue(it) }?.let {
        UMConfigure.preInit(application, it, YuHub.channel)
    }

    if (filterActivities) {
        // toBoolean is true only for "true" in any letter case, so any other value still installs
        // the activity filter.
        if (!getConfig("sdkX_single_activity").toBoolean()) {
            registerActivityFilter(application)
        }
    }

    if (initDataAgent) {
        // The Application is wrapped in MetaInjectApplication only when the manifest has no string
        // APP_STORE meta-data.
        initYfData(if (isMetaInjectNeeded(application)) MetaInjectApplication(application) else application)
    }
}

/**
 * Reports policy consent and then initializes Umeng on a new background thread. A push secret is
 * passed only when one is configured; otherwise null is passed.
 */
internal fun initUmeng(context: Context) {
    if (isValidValue(getConfig("sdkX_umengId"))) {
        thread {
            UMConfigure.submitPolicyGrantResult(context, true)
            UMConfigure.init(
                context,
                getConfig("sdkX_umengId"),
                YuHub.channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                if (isValidValue(getConfig("sdkX_umengPushSecret"))) getConfig("sdkX_umengPushSecret") else null
            )
        }
    }
}

/**
 * Logging is enabled before init, so messages from the init itself are also logged.
 */
internal fun initYfData(context: Context) {
    if (logEnabled || testMode) {
        YFDataAgent.setLogSwitch(true)
    }

    YFDataAgent.init(context, object : AcquInitCallBack {
        override fun onInitFailed(errorMsg: String) {
            logError("YFDataAgent onInitFailed $errorMsg")
        }

        override fun onInitSuccess() {
            logInfo("YFDataAgent onInitSuccess")
            // From here on, new Adjust attributions are sent straight away instead of being
            // stored.
            initialized = true

            // Sends any attribution that arrived before initialization finished; the stored value
            // is kept rather than cleared.
            adjustAttribution?.let {
                if (!TextUtils.isEmpty(it.adid))
                    YuHub.setUserProperty(EventEndPoint.YF, "adjust_id", it.adid)
                if (!TextUtils.isEmpty(it.trackerName))
                    YuHub.setUserProperty(EventEndPoint.YF, "adjust_tracker_name", it.trackerName)
            }

            val prefs = getAdsPrefs(context)
            // The flag is saved before the properties are sent, so first_channel and
            // latest_channel are set at most once per install, even if the sends fail.
            if (!prefs.getBoolean(KEY_HAS_SET_CHANNEL, false)) {
                getAdsPrefs(context).edit {
                    putBoolean(KEY_HAS_SET_CHANNEL, true)
                }

                YuHub.channel.let {
                    YuHub.setUserProperty(EventEndPoint.YF, "first_channel", it)
                    YuHub.setUserProperty(EventEndPoint.YF, "latest_channel", it)
                }
            }

            // The signature hash is recomputed and sent after every successful init.
            val hash = getSignatureHash(context)
            YuHub.setUserProperty(EventEndPoint.YF, "sign_hash", hash)
        }
    })
}

/**
 * Returns true when the application's meta-data is missing, or has no APP_STORE entry stored as a
 * string.
 */
private fun isMetaInjectNeeded(context: Context): Boolean {
    val packageManager = context.packageManager
    val ai = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    val bundle = ai.metaData
    return bundle?.getString("APP_STORE") == null
}
