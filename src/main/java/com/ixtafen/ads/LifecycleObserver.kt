package com.ixtafen.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdsManager

/**
 * Process lifecycle: when the app comes back to the front, the splash ad shows if the launch has
 * enabled it and one is ready.
 */
internal class LifecycleObserver : DefaultLifecycleObserver {
    private var wentBackground = false

    override fun onStart(owner: LifecycleOwner) {
        if (wentBackground) {
            wentBackground = false
            AdsManager.showSplash(false)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wentBackground = true
    }
}
