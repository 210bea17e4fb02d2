package app.ads

import android.app.Activity
import com.adjust.sdk.Adjust

/**
 * Tells Adjust when a screen comes to the front and leaves it.
 */
class AdjustLifecycleCallbacks : SimpleActivityLifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }
}
