package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.sdkx.SdkX
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's banners and launch flow. [init] runs in Application.onCreate: the first
 * AppCompatActivity created then runs the SDK launch flow, whose results go to the config's
 * action handler. Screens get their banner from [create] or [attach].
 */
object BannerManager {

    /** Banner height in pixels: the banner format's size for this device. */
    class SizeCalculator {
        fun getHeight(context: Context): Int =
            AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.getAdaptiveSize(context).height)
    }

    @JvmField
    val sizeCalculator = SizeCalculator()

    private val adShowCount = AtomicInteger()

    private var config: BannerAdConfig? = null
    private var application: Application? = null
    private var launchStarted = false
    private var cachedView: MaxAdView? = null

    @JvmStatic
    fun getAdShowCount(): AtomicInteger = adShowCount

    @JvmStatic
    fun getConfig(): BannerAdConfig? = config

    @JvmStatic
    fun init(application: Application, config: BannerAdConfig) {
        this.application = application
        this.config = config
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!launchStarted && activity is AppCompatActivity) {
                    launchStarted = true
                    startLaunchFlow(activity)
                }
            }
        })
    }

    private fun startLaunchFlow(activity: AppCompatActivity) {
        val config = config ?: return
        SdkX.launchFlow(activity, config.launchActions) { action, accept ->
            config.actionHandler?.invoke(activity, action, accept)
        }
    }

    /** Makes the banner view ready for the screen: with the cache on, loads the shared view once. */
    @JvmStatic
    fun initialize(activity: Activity) {
        if (config?.cache == true) {
            bannerView(activity)
        }
    }

    /** A banner for the screen; shown by the caller with [BannerAd2.show]. */
    @JvmStatic
    fun create(activity: Activity, root: ViewGroup): BannerAd2 = BannerAd2(activity, root)

    /** A banner for the screen, loading at once so it is ready when shown. */
    @JvmStatic
    fun attach(activity: Activity, root: ViewGroup): BannerAd2 =
        BannerAd2(activity, root).also { it.load() }

    internal fun isCached(view: MaxAdView) = view === cachedView

    /** The shared view when the cache is on and no screen shows it, else a new one for this activity. */
    internal fun bannerView(activity: Activity): MaxAdView {
        val config = config
        if (config?.cache == true) {
            cachedView?.takeIf { it.parent == null }?.let { return it }
        }
        val view = MaxAdView(config?.unitId ?: "", activity.applicationContext)
        view.setExtraParameter("adaptive_banner", (config?.adaptive ?: false).toString())
        if (config?.cache == true && cachedView == null) {
            cachedView = view
        }
        return view
    }
}
