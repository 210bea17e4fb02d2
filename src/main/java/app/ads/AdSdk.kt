package app.ads

import com.ixtafen.sdkx.AdType

/**
 * Settings of the native-ad loaders ([NativeAdBase]): who hears of clicks and shows, and whether
 * they are also logged as events.
 */
object AdSdk {
    interface AdListener {
        fun onAdClick(adProvider: String?, type: AdType)
        fun onAdShow(adProvider: String?, type: AdType)
    }

    class Settings {
        private var adListener: AdListener? = null
        private val eventEnabled = true

        fun getAdListener(): AdListener? = adListener

        fun setAdListener(listener: AdListener?) {
            adListener = listener
        }

        fun isEventEnabled(): Boolean = eventEnabled
    }

    @JvmStatic
    val settings = Settings()
}
