// Stand-ins for the Draratix ad SDK's audio types that the first-commit files of this package
// (AudioVolumeManager, HyprAudioEventPublisher) use; only the members they call.
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.js.JsEngine

/** Volume levels of the music stream. */
data class VolumeInfo2(val volumeLevel: Int, val maxVolume: Int, val minVolume: Int = 0)

/** Takes volume changes. */
interface VolumeSink {
    fun onVolumeChanged(volume: VolumeInfo2)
}

/** The volume calls the ad's script makes. */
interface VolumeControl {
    fun startAudioSession()

    fun setVolumeObserving(observing: Boolean)

    fun getVolume(): Double

    fun getAudioCategory()

    fun getIsMuted()
}

/** Audio events the ad's script reports. */
interface AudioListener {
    fun onAudioStart()

    fun onAudioEnd()
}

/** Exposes a volume control to the ad's script. */
class AudioJsBridge(jsEngine: JsEngine, control: VolumeControl) {
    init {
        jsEngine.registerInterface("HYPRNativeAudio", control)
    }
}
