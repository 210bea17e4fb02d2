package app.ads

import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

/**
 * Controls creating and showing banners
 */
internal abstract class BannerAdController {
    /**
     * Current banner
     */
    private var currentBanner: BannerAd? = null
    private var callbackHolder: AdLoaderBase? = null
    /**
     * Cached banner views
     */
    private var bannerCache = HashMap<String, BannerAd>()
    /**
     * Banner config
     */
     private var bannerConfig: BannerAdConfig? = null
    /**
     * Container to put banner view to afterwards
     */
    var bannerContainer    : ViewGroup?      = null
    /**
     * Builds a new banner view
     */
    abstract fun createBannerView(activity: FragmentActivity, rootView: ViewGroup): BannerView
    /**
     * Gravity used when attaching the banner view to its container
     */
    var gravity = Gravity.BOTTOM

    abstract fun onCreate(application: Application)
    /**
     * True if we can show the banner at the moment
     */
    abstract fun canShow(activity: AppCompatActivity): Boolean
    /**
     * Banner height
     */
    abstract fun getBannerHeight(context: Context): Int
    /**
     * Shows the banner in [bannerContainer] if it can be shown for the activity
     */
    fun show(activity: AppCompatActivity) {
        // When the banner can't be shown, nothing changes: shown stays as it was, the container is
        // kept for a later call and onShown does not fire.
        if (!canShow(activity)) {
            return
        }
        // This is set before attaching and is never reset here, so it stays true after the first
        // show that passes canShow.
        shown = true
        // The container is used once and then cleared, so a later show only attaches again after a
        // new container is assigned. It is cleared even when viewFactory is null.
        bannerContainer?.also {
            viewFactory?.attachTo(it, gravity)
            bannerContainer = null
        }
        // This fires on every show that passes canShow, whether or not a view was attached.
        onShown?.invoke()
    }
    var shown = false
    private var viewFactory: BannerView? = null
    fun setViewFactory(factory: BannerView?) {
        viewFactory = factory
    }
    var onShown: (() -> Unit)? = null
    fun setCurrentBanner(banner: BannerAd?) {
        currentBanner = banner
    }
    fun setCallbackHolder(loader: AdLoaderBase?) {
        callbackHolder = loader
    }
    fun setBannerConfig(config: BannerAdConfig?) {
        bannerConfig = config
    }
    /**
     * Builder to create an ad controller
     */
    abstract class Builder {
        /**
         * Enables the ads
         */
        fun enable(): Builder {
            // This changes companion-wide state, so it affects every controller in the process,
            // not just the one this builder produces.
            Companion.setEnabled(true)
            return this
        }
        /**
         * Sets the banner listener
         */
        fun setListener(listener: AdEventListener): Builder {
            Companion.setListener(listener)
            return this
        }
        public abstract fun build(): BannerAdController
    }
    /**
     * State here is shared by all controllers and builders. The last setEnabled or setListener
     * call wins.
     */
    companion object {
        /**
         * True if ads are enabled in the system
         */
        private var enabled = false
        /**
         * Banner listener
         */
        private var listener: AdEventListener? = null
        /**
         * Provides whether ads are enabled, false by default
         */
        private var enabledProvider: () -> Boolean = { false }
        /**
         * True if ads are enabled in the system
         */
        fun isEnabled(): Boolean {
            return enabled
        }
        /**
         * Banner listener
         */
        fun getListener(): AdEventListener? {
            return listener
        }
        /**
         * See [enabledProvider]
         */
        fun getEnabledProvider(): () -> Boolean {
            return enabledProvider
        }
        /**
         * True if ads are enabled in the system
         */
        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }
        /**
         * Banner listener
         */
        fun setListener(listener: AdEventListener?) {
            Companion.listener = listener
        }
    }
    /**
     * See [currentBanner]
     */
    fun getCurrentBanner(): BannerAd? {
        return currentBanner
    }
    /**
     * See [bannerCache]
     */
    fun getBannerCache(): HashMap<String, BannerAd> {
        // This returns the live map, not a copy, so callers that modify it change this
        // controller's cache.
        return bannerCache
    }
    /**
     * See [callbackHolder]
     */
    fun getCallbackHolder(): AdLoaderBase? {
        return callbackHolder
    }
    /**
     * See [bannerConfig]
     */
    fun getBannerConfig(): BannerAdConfig? {
        return bannerConfig
    }

}
