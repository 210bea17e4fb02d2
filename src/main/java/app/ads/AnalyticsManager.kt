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
        setPlatforms(analyticsPlatforms)
        setUseSdkx(useSdkx)
        // Without sdkx, Tracker waits for YFDataAgent to report success; with sdkx, it starts at
        // once, since that agent is not started here.
        if (isYifanEnabled() && !isUsingSdkx()) {
            YFDataAgent.init(context, object : AcquInitCallBack {
                override fun onInitSuccess() {
                    Tracker.init(context)
                    Logger3.current()?.debug("YFDataAgent---onInitSuccess")
                }

                // Failure is only logged, so Tracker stays uninitialized for this process.
                override fun onInitFailed(reason: String) {
                    Logger3.current()?.debug("YFDataAgent---onInitFailed")
                }
            })
        } else if (isYifanEnabled()) {
            Tracker.init(context)
        }
        if (isUmengEnabled()) {
            Tracker.start()
        }
        // Runs regardless of which analytics platforms are enabled.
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
        // Session pause and resume are reported to MobclickAgent directly only when sdkx is off;
        // otherwise this class leaves them alone.
        if (isUmengEnabled() && !isUsingSdkx()) {
            MobclickAgent.onPause(activity)
        }
    }

    override fun onResume(activity: Activity) {
        Logger3.current()?.debug("onResume", activity.javaClass.simpleName)
        if (isUmengEnabled() && !isUsingSdkx()) {
            MobclickAgent.onResume(activity)
        }
    }
}
