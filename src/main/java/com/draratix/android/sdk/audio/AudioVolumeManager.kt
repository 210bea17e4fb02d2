/*
 * Reports the device's music-stream volume. getVolume returns the current level divided by the
 * maximum. While observing is on, a lazily created VolumeObserver watches the system settings
 * table and sends each change to sharedAM as a VolumeInfo2. The manager is also a VolumeSink, so
 * volume changes passed to it go on to sharedAM too.
 */
package com.draratix.android.sdk.audio

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.draratix.android.sdk.core.js.JsEngine

internal class AudioVolumeManager(
    private val applicationContext: Context,
    private val sharedAM: VolumeSink,
    jsEngine: JsEngine
) : VolumeControl,
    VolumeSink {

    init {
        AudioJsBridge(jsEngine, this)
    }

    private val observerLazy = lazy {
        VolumeObserver(applicationContext, Handler(Looper.getMainLooper()))
    }

    override fun startAudioSession() {

    }

    override fun setVolumeObserving(observing: Boolean) {
        if (observing) {
            // notifyForDescendants is true, so a change to any setting under the system table
            // reaches the observer, not only volume settings.
            applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observerLazy.value)
        } else {
            applicationContext.contentResolver.unregisterContentObserver(observerLazy.value)
        }
    }

    override fun getVolume(): Double {
        // Volume is a fraction of the stream maximum: for example, level 6 on a 15-step stream
        // gives 6 / 15 = 0.4.
        val streamVolume = observerLazy.value.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
        return streamVolume / observerLazy.value.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
    }

    override fun getAudioCategory() {
        // Only makes sure the observer is created
        observerLazy.value
    }

    override fun getIsMuted() {
        // Only makes sure the observer is created
        observerLazy.value
    }

    override fun onVolumeChanged(volume: VolumeInfo2) {
        sharedAM.onVolumeChanged(volume)
    }

    /**
     * The class is inner so that onChange can reach the outer sharedAM sink directly.
     */
    inner class VolumeObserver(
        private val context: Context,
        handler: Handler?
    ) : ContentObserver(handler) {
        /**
         * The AudioManager is resolved on first use, and the !! throws if the platform returns
         * none.
         */
        private val audioManagerLazy = lazy { ContextCompat.getSystemService(context, AudioManager::class.java)!! }
        val audioManager: AudioManager
            get() = audioManagerLazy.value

        /**
         * This snapshot is taken once, when the observer is built, which also forces audioManager.
         * onChange takes maxVolume and minVolume from it and only reads the level afresh.
         */
        private val lastVolume = VolumeInfo2(getStreamVolume2(audioManager), getMaxStreamVolume(audioManager))

        private fun getStreamVolume2(manager: AudioManager): Int = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
        private fun getMaxStreamVolume(manager: AudioManager): Int = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        /**
         * Because descendants are observed, this fires for unrelated setting changes as well, so a
         * forwarded event can carry an unchanged level.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            val current = lastVolume
            sharedAM.onVolumeChanged(
                VolumeInfo2(volumeLevel = getStreamVolume2(audioManager), maxVolume = current.maxVolume, minVolume = current.minVolume)
            )
        }
    }
}
