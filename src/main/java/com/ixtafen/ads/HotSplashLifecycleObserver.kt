package com.ixtafen.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdsManager

/**
 * Process lifecycle: the hot-start interstitial shows when the app comes back to the front, and
 * a fresh one loads when it goes to the back.
 */
internal class HotSplashLifecycleObserver : DefaultLifecycleObserver {
    private var wentBackground = false

    override fun onStart(owner: LifecycleOwner) {
        if (wentBackground) {
            wentBackground = false
            AdsManager.showHotInterstitial()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wentBackground = true
        AdsManager.pauseHotInterstitial()
    }
}
