package com.ixtafen.sdkx

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * The SDK services besides ads. Every member has a default, so an empty component does nothing:
 * the launch flow reports each action as passed, and the rest is ignored.
 */
interface SdkXComponent {

    var channel: String
        get() = ""
        set(_) {}

    fun checkNetworkAvailable(activity: Activity): Boolean = true

    fun getOnlineParam(key: String): String = ""

    fun hasAdCard(): Boolean = false

    fun launchFlow(
        activity: AppCompatActivity,
        launchActions: List<LaunchAction>?,
        flowCallback: (LaunchAction, Boolean) -> Unit
    ) {
        (launchActions ?: listOf(LaunchAction.SHOW_POLICY)).forEach { flowCallback(it, true) }
    }

    fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any) {}

    fun showAdCard(data: Map<String, Any>) {}

    fun showFeedback() {}

    fun showPrivatePolicy(activity: Activity) {}

    fun showRateDialog(activity: Activity, showFeedback: Boolean) {}

    fun showTerms(activity: Activity) {}

    fun trackEvent(endPoint: EventEndPoint, key: String, data: Map<String, Any>?) {}

    fun verifyPurchase(purchase: Purchase) {}
}
