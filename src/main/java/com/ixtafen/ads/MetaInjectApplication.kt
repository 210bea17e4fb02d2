package com.ixtafen.ads

import android.app.Application
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.os.Bundle
import app.ads.IxtafenSdkComponent

/**
 * The application as the data agent sees it: its manifest meta-data carry APP_STORE, the SDK's
 * channel, when the manifest itself has none.
 */
internal class MetaInjectApplication(private val application: Application) : ContextWrapper(application) {
    override fun getApplicationContext() = this

    override fun getApplicationInfo(): ApplicationInfo {
        val info = ApplicationInfo(application.applicationInfo)
        val meta = Bundle(info.metaData ?: Bundle())
        if (!meta.containsKey("APP_STORE")) {
            meta.putString("APP_STORE", IxtafenSdkComponent.channel)
        }
        info.metaData = meta
        return info
    }
}
