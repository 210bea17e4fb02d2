/*
 * Registers itself with the JS engine under the HYPRAudioEventPublisherNative name. Each start or
 * end callback launches a coroutine in the supplied scope that notifies the global audio ad
 * listener; nothing happens if no listener is set.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.DraraTixCore
import com.draratix.android.sdk.core.js.JsEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receives audioStart and audioEnd events from JS and dispatches them.
 */

internal class HyprAudioEventPublisher(
    jsEngine: JsEngine,
    scope: CoroutineScope
) : AudioListener, CoroutineScope by scope {

    init {
        jsEngine.registerInterface("HYPRAudioEventPublisherNative", this)
    }

    override fun onAudioStart() {
        launch {
            DraraTixCore.audioAdListener?.onAdAudioStart()
        }
    }

    override fun onAudioEnd() {
        launch {
            DraraTixCore.audioAdListener?.onAdAudioEnd()
        }
    }
}
