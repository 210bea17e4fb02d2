// Stand-in for Umeng's common SDK set-up (com.umeng.umsdk:common): holds the settings it is given.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmField
    var sAppkey: String? = null
    @JvmField
    var channel: String? = null
    @JvmField
    var logEnabled = false
    /** The user's answer to the privacy policy; null until submitted. */
    @JvmField
    var policyGranted: Boolean? = null
    @JvmField
    var initialized = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String?) {
        sAppkey = appKey
        this.channel = channel
    }

    @JvmStatic
    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        policyGranted = granted
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String?, deviceType: Int, pushSecret: String?) {
        sAppkey = appKey
        this.channel = channel
        initialized = policyGranted == true
    }
}
