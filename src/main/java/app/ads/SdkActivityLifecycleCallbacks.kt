package app.ads

import android.app.Activity
import android.os.Bundle
import com.ixtafen.ads.currentActivity
import com.ixtafen.ads.getConfig

/**
 * In single-activity apps no activity filter is registered, so the SDK's current activity is
 * the one activity, set here as it is created and resumed.
 */
internal class SdkActivityLifecycleCallbacks : SimpleActivityLifecycleCallbacks() {
    private fun track(activity: Activity) {
        if (getConfig("sdkX_single_activity").toBoolean()) {
            currentActivity = activity
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        track(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        track(activity)
    }
}
