package app.ads

import android.app.Activity
import com.umeng.analytics.MobclickAgent

/**
 * Tells Umeng when a screen comes to the front and leaves it.
 */
class UmengLifecycleCallbacks : SimpleActivityLifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }
}
