// Stand-in for the Draratix ad SDK's core object; only the audio listener the audio code reaches.
package com.draratix.android.sdk.core

object DraraTixCore {
    /** Told when an ad's audio starts and ends; none unless the app sets one. */
    var audioAdListener: AudioAdListener? = null

    interface AudioAdListener {
        fun onAdAudioStart()

        fun onAdAudioEnd()
    }
}
