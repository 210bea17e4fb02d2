/*
 * Sets up event tracking when constructed: it enables the given platforms, applies the sdkx
 * setting, registers the YiFan group (after YFDataAgent init succeeds when sdkx is off, directly
 * when it is on), registers the Umeng group when active, then collects device info. Lifecycle
 * callbacks only log, except that pause and resume also go to MobclickAgent when Umeng is active
 * and sdkx is off.
 */
package app.ads

import android.app.Activity
import android.app.Application
import com.ixtafen.event.EwEventSDK
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.umeng.analytics.MobclickAgent

class AnalyticsManager(
    context: Application,
    analyticsPlatforms: Array<EwEventSDK.EventPlatform>,
    listeners: ListenerList<EventListener>,
    useSdkx: Boolean
) : app.ads.AnalyticsBase(listeners) {

    companion object {}

    init {
        enablePlatforms(analyticsPlatforms)
        setForceSdkx(useSdkx)
        if (isYifanActive() && !isSdkxEnabled()) {
            YFDataAgent.init(context, object : AcquInitCallBack {
                override fun onInitSuccess() {
                    // The group is added only on success; a failed init is just logged.
                    Tracker.addYiFanGroup(context)
                    Logger3.current()?.debug("YFDataAgent---onInitSuccess")
                }

                override fun onInitFailed(reason: String) {
                    Logger3.current()?.debug("YFDataAgent---onInitFailed")
                }
            })
        } else if (isYifanActive()) {
            Tracker.addYiFanGroup(context)
        }
        if (isUmengActive()) {
            Tracker.addUmengGroup()
        }
        DeviceInfoCollector.collect(context)
    }

    override fun onCreate(activity: Activity) {
        Logger3.debug("onCreate", activity.javaClass.simpleName)
    }

    override fun onDestroy(activity: Activity) {
        Logger3.debug("onDestroy", activity.javaClass.simpleName)
    }

    override fun onPause(activity: Activity) {
        Logger3.current()?.debug("onPause", activity.javaClass.simpleName)
        // Umeng sessions are reported directly only when sdkx is not enabled.
        if (isUmengActive() && !isSdkxEnabled()) {
            MobclickAgent.onPause(activity)
        }
    }

    override fun onResume(activity: Activity) {
        Logger3.current()?.debug("onResume", activity.javaClass.simpleName)
        if (isUmengActive() && !isSdkxEnabled()) {
            MobclickAgent.onResume(activity)
        }
    }
}
