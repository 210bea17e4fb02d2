/*
 * Stores a true "shutdown" flag in SpfStore when the system shutdown broadcast arrives. Other
 * actions, a null intent or a null context are ignored.
 */
package com.ixtafen.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ads.SpfStore

/**
 * 在关机时标记数据
 */
open class ShutdownReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }
        when (intent?.action) {
            Intent.ACTION_SHUTDOWN -> {
                SpfStore.putDefault("shutdown", true)
            }
        }
    }
}
