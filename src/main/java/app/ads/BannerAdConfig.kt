package app.ads

import android.app.Activity
import com.ixtafen.sdkx.LaunchAction

/**
 * The app's banner and launch settings, handed to [BannerManager.init].
 */
class BannerAdConfig private constructor(builder: Builder) {
    val unitId: String = builder.unitId
    val adaptive: Boolean = builder.adaptive
    val version: String? = builder.version
    val actionHandler: ((Activity, LaunchAction, Boolean) -> Unit)? = builder.actionHandler
    /** With defaults on, the launch runs the SDK's default actions; otherwise none. */
    val launchActions: List<LaunchAction>? = if (builder.defaults) null else emptyList()
    val cache: Boolean = builder.cache
    val adCallback: AdEventListener? = builder.adCallback

    class Builder {
        internal var unitId: String = ""
        internal var adaptive: Boolean = false
        internal var version: String? = null
        internal var actionHandler: ((Activity, LaunchAction, Boolean) -> Unit)? = null
        internal var defaults: Boolean = false
        internal var cache: Boolean = false
        internal var adCallback: AdEventListener? = null

        fun setUnitId(unitId: String, adaptive: Boolean) = apply {
            this.unitId = unitId
            this.adaptive = adaptive
        }

        fun setVersion(version: String?) = apply { this.version = version }

        /** Called with each launch action's result, on the activity the launch runs on. */
        fun setActionHandler(handler: (Activity, LaunchAction, Boolean) -> Unit) = apply {
            actionHandler = handler
        }

        fun enableDefaults() = apply { defaults = true }

        /** One banner view is kept and moved from screen to screen instead of one per screen. */
        fun enableCache() = apply { cache = true }

        fun setAdCallback(callback: AdEventListener?) = apply { adCallback = callback }

        fun build() = BannerAdConfig(this)
    }
}
