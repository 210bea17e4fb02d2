/*
 * Implements the SdkXComponent contract as a single object that starts the third-party SDKs, runs
 * the launch flow, shows dialogs and the ad card, and forwards events. initialize must run first
 * with the Application: it loads config and manifest metadata and builds the AppLovin settings,
 * adding the consent flow when the CMP config is true. It then starts Adjust, the ad card and
 * OrderVerifier either at once or only after AppLovin finishes. launchFlow runs the requested
 * LaunchActions one after another through runActionChain; in actionMap only SHOW_POLICY does work,
 * and the other actions pass straight through. The shared flags appLovinInited,
 * pendingInitCallback, policyFlowStarted, rateOnLaunch and needPolicyConsent decide when
 * AdsManager.init and the splash run.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.ixtafen.ad.card.IxtafenAdCard
import com.ixtafen.ads.show2
import com.ixtafen.ads.currentActivity
import com.ixtafen.ads.getAdsPrefs
import com.ixtafen.ads.getConfig
import com.ixtafen.ads.initAdjust
import com.ixtafen.ads.initUmeng
import com.ixtafen.ads.initYfData
import com.ixtafen.ads.initialized
import com.ixtafen.ads.logEnabled
import com.ixtafen.ads.isNetworkReady
import com.ixtafen.ads.isTestMode
import com.ixtafen.ads.isValidValue
import com.ixtafen.ads.loadConfig
import com.ixtafen.ads.logInfo
import com.ixtafen.ads.observeNetwork
import com.ixtafen.ads.initSdks as preInitSdks
import com.ixtafen.ads.runSafely
import com.ixtafen.ads.scheduleAutoEventTracking
import com.ixtafen.ads.setChannel
import com.ixtafen.ads.setUserProperty as setYfUserProperty
import com.ixtafen.ads.showPolicyDialog
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Purchase
import com.ixtafen.sdkx.SdkXComponent
import com.ixtafen.lib.log.IxtafenLog
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * [SdkXComponent] 实现。
 *
 * 负责：初始化各第三方SDK、策略检查、广告加载/展示、事件上报。
 */
object IxtafenSdkComponent : SdkXComponent {
    /**
     * Keys passed to getConfig, so they are read from the config that loadConfig fills in
     * initialize.
     */
    private const val KEY_POLICY_URL = "sdkX_policy_url"
    private const val KEY_TERMS_URL = "sdkX_terms_url"
    private const val KEY_SDK_CMP = "sdkX_max_cmp"
    private const val KEY_IXTAFEN_APP_ID = "sdkX_ixtafen_app_id"
    /**
     * Boolean flags in the ads preferences. KEY_ACCEPT_POLICY is written when the in-app policy
     * dialog is accepted. KEY_ACCEPT_POLICY2 is written once AppLovin finishes after a parked
     * showPolicy, and while it is missing, initialize defers the extra SDKs.
     */
    private const val KEY_ACCEPT_POLICY = "isAcceptPolicy"
    private const val KEY_ACCEPT_POLICY2 = "isAcceptPolicy2"
    /**
     * Sent as a broadcast limited to this app's package once AppLovin finishes initializing.
     */
    private const val ACTION_APPLOVIN_INITIALIZED = "APPLOVIN_INITIALIZED"

    /**
     * Replaced in initialize by the APP_STORE manifest meta-data value when present; that value
     * also goes to setChannel and IxtafenAdCard.init.
     */
    override var channel = "Google Play"

    private lateinit var application: Application

    /**
     * Holds the first requested action, and it is what flowCallback receives on a successful chain
     * end, whichever action ran last.
     */
    private var launchAction: LaunchAction = LaunchAction.SHOW_POLICY
    /**
     * Cleared when the in-app policy dialog must be shown; the splash is enabled at chain end only
     * while this is true and AppLovin is ready.
     */
    private var rateOnLaunch = true
    /**
     * Mirrors runInitExtra from initialize; at chain end it triggers initYfData.
     */
    @Volatile private var needPolicyConsent = false
    /**
     * Non-null only when google_app_id is a valid resource value; every Firebase path here checks
     * it first.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    // 在 AppLovin 初始化完成后执行
    private var pendingInitCallback: (() -> Unit)? = null
    /**
     * Set by the non-CMP branch of showPolicy, which already calls fetchRemoteConfig, so the chain
     * end then only needs AdsManager.init.
     */
    private var policyFlowStarted = false
    /**
     * Written in the AppLovin init callback and read from the launch flow and showPolicy.
     */
    @Volatile private var appLovinInited = false
    /**
     * Read once in initialize; it chooses the AppLovin consent flow over the in-app policy dialog
     * and URLs over dialogs for the policy and terms screens.
     */
    @Volatile private var cmpEnabled = false

    override fun checkNetworkAvailable(activity: Activity) = isNetworkReady(activity)

    /**
     * Returns "" when Firebase was not set up, so Remote Config is only queried after launchFlow
     * created firebaseAnalytics.
     */
    override fun getOnlineParam(key: String): String = firebaseAnalytics?.let {
        FirebaseRemoteConfig.getInstance().getString(key)
    } ?: ""

    /**
     * Set only after IxtafenAdCard.init and initYFDataAgent both ran inside initSdks.
     */
    @Volatile
    private var adCardReady = false

    /**
     * Requires both the init flag and a loaded ad for currentActivity.
     */
    override fun hasAdCard(): Boolean {
        return adCardReady && IxtafenAdCard.hasAd(currentActivity)
    }

    /**
     * Two independent steps. The Remote Config fetch, with a one-hour minimum interval, needs
     * Firebase plus forceInit or requestPolicy. Umeng and AdsManager.init need forceInit or a
     * false requestPolicy. For example, (true, false) before the dialog only fetches, (false,
     * false) on accept only starts Umeng and ads, and (true, true) does both.
     */
    private fun fetchRemoteConfig(
        activity: AppCompatActivity,
        requestPolicy: Boolean,
        forceInit: Boolean = false
    ) {
        if (firebaseAnalytics != null && (forceInit || requestPolicy)) {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            )
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
        if (forceInit || !requestPolicy) {
            initUmeng(activity)
            if (appLovinInited) {
                AdsManager.init(activity)
            }
        }
    }

    /**
     * A null list becomes just SHOW_POLICY. An empty list keeps the previous launchAction and goes
     * straight to the chain end.
     */
    override fun launchFlow(
        activity: AppCompatActivity,
        launchActions: List<LaunchAction>?,
        flowCallback: (LaunchAction, Boolean) -> Unit
    ) {
        currentActivity = activity
        val actions = launchActions ?: listOf(LaunchAction.SHOW_POLICY)
        val actionMap = mapOf(
            LaunchAction.CHECK_PERMISSIONS to this::skipAction,
            LaunchAction.SHOW_POLICY to this::showPolicy,
            LaunchAction.LOGIN to this::skipAction,
            LaunchAction.CHECK_REAL_NAME to this::skipAction,
            LaunchAction.CHECK_GAME_TIME to this::skipAction
        )
        if (actions.isNotEmpty()) {
            launchAction = actions.first()
        }

        // Firebase is created before any action runs so that fetchRemoteConfig inside showPolicy
        // or at the chain end can see it.
        runSafely {
            val googleAppId = StringResourceReader(activity).getString("google_app_id")
            if (isValidValue(googleAppId)) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            }
        }

        // Pairs each operation with its action so a failing step can be reported by its
        // LaunchAction.
        val sequentialActions = actions.map { launchAction ->
            val launchOp = actionMap[launchAction]!!
            launchOp to launchAction
        }

        runActionChain(sequentialActions, 0, activity, flowCallback)
    }

    fun initialize(context: Application) {
        // application is stored first because the Umeng branch of trackEvent uses it, and
        // loadConfig runs before any getConfig call below.
        application = context
        loadConfig(context)
        observeNetwork(context)

        // metaData is null when the manifest declares none, and then channel keeps its default.
        val pmBundle = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        ).metaData
        if (pmBundle != null && pmBundle.containsKey("APP_STORE")) {
            channel = "${pmBundle.get("APP_STORE")}"
            setChannel(channel)
        }

        cmpEnabled = getConfig(KEY_SDK_CMP).toBoolean()

        val sdkSettings = AppLovinSdkSettings(context)
        sdkSettings.setExceptionHandlerEnabled(false)

        if (!isTestMode()) {
            sdkSettings.setCreativeDebuggerEnabled(false)
        }

        // When initAdUnitIds returns null, AppLovin keeps its own default set.
        val adUnitIds = initAdUnitIds(context)
        if (adUnitIds != null) {
            sdkSettings.setInitializationAdUnitIds(adUnitIds)
        }

        // The policy URL is always set in CMP mode, while the terms URL is set only if valid. Test
        // mode forces GDPR geography so the consent flow can be seen anywhere.
        if (cmpEnabled) {
            sdkSettings.termsAndPrivacyPolicyFlowSettings.setEnabled(true)
            sdkSettings.termsAndPrivacyPolicyFlowSettings.privacyPolicyUri =
                Uri.parse(getConfig(KEY_POLICY_URL))
            val termsUrl = getConfig(KEY_TERMS_URL)
            if (isValidValue(termsUrl)) {
                sdkSettings.termsAndPrivacyPolicyFlowSettings.termsOfServiceUri =
                    Uri.parse(termsUrl)
            }
            if (isTestMode()) {
                sdkSettings.termsAndPrivacyPolicyFlowSettings.debugUserGeography =
                    AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
            }
        }

        // True only when the AppLovin consent flow is on and acceptance was never recorded. In
        // that case Adjust, IxtafenAdCard and OrderVerifier start only after AppLovin finishes
        // initializing. Otherwise they start right away at the end of initialize.
        val runInitExtra: Boolean =
            cmpEnabled && !getAdsPrefs(context).getBoolean(KEY_ACCEPT_POLICY2, false)
        needPolicyConsent = runInitExtra

        // Groups Adjust and initSdks so both start on the same trigger: right away, or from
        // onAppLovinInitialized.
        val initExtra: () -> Unit = {
            initAdjust(context)
            initSdks(context)
        }

        val sdk = AppLovinSdk.getInstance(sdkSettings, context)
        sdk.setMediationProvider("max")
        // The completion callback hands control to onAppLovinInitialized; the last preInitSdks
        // flag is true exactly when the extra SDKs start now.
        sdk.initializeSdk {
            onAppLovinInitialized(runInitExtra, initExtra, context, it)
        }
        preInitSdks(context, false, true, !runInitExtra)

        context.registerActivityLifecycleCallbacks(SdkActivityLifecycleCallbacks())

        if (!runInitExtra) {
            initExtra.invoke()
        }
    }

    /**
     * The ad card starts only with a valid app id. OrderVerifier is in a separate runSafely block
     * so it is initialized even when the ad card block does not complete.
     */
    private fun initSdks(context: Context) {
        val appId = getConfig(KEY_IXTAFEN_APP_ID)
        if (isValidValue(appId)) {
            runSafely {
                if (logEnabled || isTestMode()) {
                    IxtafenLog.setDebug(true)
                    IxtafenAdCard.setDebug(true)
                }
                IxtafenAdCard.init(context, appId, channel)
                IxtafenAdCard.initYFDataAgent()
                adCardReady = true
                logInfo("IxtafenAdCard inited")
            }
        }
        runSafely {
            OrderVerifier.getInstance().init(context)
        }
    }

    /**
     * Order matters here. appLovinInited is set before the pending callback runs, so a launch
     * chain resumed by it sees AppLovin as ready and does not park a new callback that the next
     * line would clear. In CMP mode on first run, showPolicy parks a callback, which then records
     * KEY_ACCEPT_POLICY2 and continues the chain.
     */
    private fun onAppLovinInitialized(
        runInitExtra: Boolean,
        initExtra: () -> Unit,
        context: Application,
        config: AppLovinSdkConfiguration
    ) {
        if (runInitExtra) {
            initExtra.invoke()
        }

        appLovinInited = true

        pendingInitCallback?.invoke()
        pendingInitCallback = null

        context.sendBroadcast(Intent(ACTION_APPLOVIN_INITIALIZED).apply {
            `package` = context.packageName
        })
        logInfo("AppLovinSdk inited")
    }

    private fun enableAdsAfterInit() {
        AdsManager.showSplash(true)
    }

    /**
     * Global variables are set before show so the card is rendered with them.
     */
    private fun showAdCardWithVariables(data: Map<String, Any>) {
        data.entries.forEach { (key, value) ->
            IxtafenAdCard.setGlobalVariable(key, value)
        }
        IxtafenAdCard.show(currentActivity)
    }

    private fun showVersionDialog(activity: AppCompatActivity, versionName: String?) {
        FeedbackDialog.show(activity, versionName, getConfig(KEY_IXTAFEN_APP_ID))
    }

    private fun showRateDialogInternal(
        activity: AppCompatActivity,
        showFeedback: Boolean
    ) {
        RateDialog.Builder().build(
            activity,
            getConfig(KEY_IXTAFEN_APP_ID),
            showFeedback
        ).setListener(object : RateDialog.RateListener {
            // The star count is sent to YF as a string under flags.
            override fun onRate(starCount: Int) {
                trackEvent(
                    EventEndPoint.YF,
                    "button_click",
                    mapOf("button_id" to "rate", "flags" to "$starCount")
                )
            }
        }).show()
    }

    /**
     * Walks the actions through callbacks rather than a loop. A true result moves to index + 1,
     * and a false result reports that action with false, skipping all end steps. For example, with
     * [SHOW_POLICY, LOGIN], showPolicy returns true, skipAction returns true, and index 2 runs the
     * end block.
     */
    private fun runActionChain(
        actions: List<Pair<(AppCompatActivity, (Boolean) -> Unit) -> Unit, LaunchAction>>,
        index: Int,
        activity: AppCompatActivity,
        callback: (LaunchAction, Boolean) -> Unit
    ) {
        if (index < actions.size) {
            actions[index].first.invoke(activity) { result ->
                if (result) {
                    runActionChain(actions, index + 1, activity, callback)
                } else {
                    callback.invoke(actions[index].second, false)
                }
            }
        } else {
            if (policyFlowStarted) {
                if (appLovinInited) {
                    AdsManager.init(activity)
                }
            } else {
                fetchRemoteConfig(activity, true, true)
            }

            // If AppLovin is not ready, AdsManager.init is deferred to pendingInitCallback and no
            // splash is enabled. If it is ready, the splash is posted to the main thread when
            // rateOnLaunch allows.
            if (!appLovinInited) {
                pendingInitCallback = {
                    AdsManager.init(activity)
                }
            } else if (rateOnLaunch) {
                ContextCompat.getMainExecutor(activity).execute {
                    enableAdsAfterInit()
                }
            }

            // Splash is disabled before the caller is told the flow succeeded.
            AdsManager.setSplashEnabled(false)
            callback.invoke(launchAction, true)

            if (needPolicyConsent) {
                initYfData(activity)
            }

            scheduleAutoEventTracking(activity)
        }
    }

    /**
     * YF values go through only after initialized, and Firebase receives value.toString(); other
     * endpoints are ignored.
     */
    override fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any) {
        when (endPoint) {
            EventEndPoint.YF -> {
                if (initialized) {
                    setYfUserProperty(key, value)
                }
            }

            EventEndPoint.FIREBASE -> firebaseAnalytics?.setUserProperty(key, value.toString())
            else -> {}
        }
    }

    /**
     * Does nothing until the ad card is ready, and otherwise shows it on the UI thread of
     * currentActivity.
     */
    override fun showAdCard(data: Map<String, Any>) {
        if (adCardReady) {
            currentActivity.runOnUiThread {
                showAdCardWithVariables(data)
            }
        }
    }

    /**
     * Returns without showing anything when currentActivity is not an AppCompatActivity.
     */
    override fun showFeedback() {
        val activity = currentActivity as? AppCompatActivity ?: return
        val versionName =
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        activity.runOnUiThread {
            showVersionDialog(activity, versionName)
        }
    }

    /**
     * CMP mode opens the configured policy URL in a viewer, and otherwise the in-app policy dialog
     * is shown with true.
     */
    override fun showPrivatePolicy(activity: Activity) {
        if (cmpEnabled) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(getConfig(KEY_POLICY_URL)))
            )
        } else {
            showPolicyDialog(activity, true)
        }
    }

    /**
     * The popup event is tracked first, and the dialog is then shown on currentActivity rather
     * than on the activity parameter.
     */
    override fun showRateDialog(activity: Activity, showFeedback: Boolean) {
        val appCompatActivity = currentActivity as? AppCompatActivity ?: return
        trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
        appCompatActivity.runOnUiThread {
            showRateDialogInternal(appCompatActivity, showFeedback)
        }
    }

    override fun showTerms(activity: Activity) {
        // The terms URL is opened only in CMP mode with a valid value, and otherwise the in-app
        // dialog is shown with false.
        if (cmpEnabled && isValidValue(getConfig(KEY_TERMS_URL))) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(getConfig(KEY_TERMS_URL)))
            )
        } else {
            showPolicyDialog(activity, false)
        }
    }

    override fun trackEvent(endPoint: EventEndPoint, key: String, data: Map<String, Any>?) {
        when (endPoint) {
            EventEndPoint.YF -> {
                if (initialized) {
                    YFDataAgent.trackEvents(key, data)
                }
            }

            // Adjust events carry only the key, so data is not sent.
            EventEndPoint.ADJUST -> {
                val adjustEvent = AdjustEvent(key)
                Adjust.trackEvent(adjustEvent)
            }

            EventEndPoint.FIREBASE -> firebaseAnalytics?.let { analytics ->
                val bundle =
                    if (data == null) Bundle() else bundleOf(*data.toList().toTypedArray())
                analytics.logEvent(key, bundle)
            }

            // Umeng gets a plain event for null or empty data, and an event with attributes
            // otherwise.
            EventEndPoint.UMENG -> if (data == null || data.isEmpty()) {
                MobclickAgent.onEvent(application, key)
            } else {
                MobclickAgent.onEventObject(application, key, data)
            }

            else -> {}
        }
    }

    private fun showPolicy(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        // In CMP mode the step passes at once if AppLovin is done or consent was recorded earlier.
        // Otherwise it parks until onAppLovinInitialized, which records consent and continues the
        // chain.
        if (cmpEnabled) {
            val isAcceptPolicy2 = getAdsPrefs(activity).getBoolean(KEY_ACCEPT_POLICY2, false)
            if (appLovinInited || isAcceptPolicy2) {
                callback.invoke(true)
            } else {
                pendingInitCallback = {
                    getAdsPrefs(activity).edit { putBoolean(KEY_ACCEPT_POLICY2, true) }
                    callback.invoke(true)
                }
            }
        } else {
            policyFlowStarted = true
            if (EwPolicySDK.isPolicyAccepted(activity) ||
                getAdsPrefs(activity).getBoolean(KEY_ACCEPT_POLICY, false)
            ) {
                // Policy was accepted before, so both the Remote Config fetch and the Umeng/ads
                // start run now.
                fetchRemoteConfig(activity, true, true)
                callback.invoke(true)
            } else {
                // The policy still needs answering: the splash is suppressed and only Remote
                // Config is fetched; Umeng and ads wait for onAccept. onDeny reports the refusal
                // to Umeng and stops the chain with false.
                rateOnLaunch = false
                fetchRemoteConfig(activity, true)
                (
                    EwPolicySDK.newBuilder(activity)
                        .setPublishArea(2)
                        .setListener(object : PolicyListener {
                            override fun onDeny() {
                                UMConfigure.submitPolicyGrantResult(activity, false)
                                callback.invoke(false)
                            }

                            override fun onAccept() {
                                getAdsPrefs(activity)
                                    .edit { putBoolean(KEY_ACCEPT_POLICY, true) }
                                fetchRemoteConfig(activity, false)
                                callback.invoke(true)
                            }
                        })
                ).show2()
            }
        }
    }

    /**
     * The purchase type is passed as a lowercase string, with null as the final argument.
     */
    override fun verifyPurchase(purchase: Purchase) {
        OrderVerifier.getInstance().verifyPurchaseDefault(
            purchase.type.toString().lowercase(),
            purchase.skuId,
            purchase.price,
            purchase.priceMicros,
            purchase.currencyCode,
            purchase.orderId,
            purchase.purchaseToken,
            purchase.purchaseTime,
            null
        )
    }

    /**
     * Used for every action without its own handler, so those actions always pass.
     */
    private fun skipAction(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        callback.invoke(true)
    }
}
