package app.ads

import android.app.Application
import com.ixtafen.config.EwConfigSDK

/**
 * Sets up remote config: the sources the app uses (each must be available), whether they fetch
 * on start, and the source values are read from.
 */
class EwConfigBuilder(private val application: Application) {
    private var source: EwConfigSDK.RemoteSource? = null

    fun enableFirebase() = apply { RemoteConfigAvailability.checkAvailable(EwConfigSDK.RemoteSource.FIREBASE) }

    fun enableUmeng() = apply { RemoteConfigAvailability.checkAvailable(EwConfigSDK.RemoteSource.UMENG) }

    fun setAutoUpdate(autoUpdate: Boolean) = apply { ConfigPreparer.autoUpdate = autoUpdate }

    fun setSource(source: EwConfigSDK.RemoteSource) = apply {
        RemoteConfigAvailability.checkAvailable(source)
        this.source = source
    }

    fun build() {
        EwConfigSDK.initialize(application, source ?: RemoteConfigAvailability.defaultSource)
    }
}
