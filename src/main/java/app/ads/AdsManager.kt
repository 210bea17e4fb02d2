/*
 * Acts as the app's single ad component. init builds a chain of listener wrappers around the
 * shared AdListenerList, then creates an ad unit only for each config id that passes isValidValue.
 * The AdsComponent overrides route show and query calls by AdType to those units. initStarted,
 * initialized and bannerShowPending gate the calls: until init finishes, hasAd returns false and
 * showAd never calls its callback, but a banner request is remembered and applied later by
 * reloadBanner on the main executor. The MAX splash unit takes precedence, and hot interstitial
 * and AdMob splash units are built only when no splash id is configured.
 */
package app.ads

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.ads.HotSplashLifecycleObserver
import com.ixtafen.ads.MaxSplashAd
import com.ixtafen.ads.getConfig
import com.ixtafen.ads.isTestMode
import com.ixtafen.ads.isValidValue
import com.ixtafen.ads.runSafely
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.AdsComponent
import com.ixtafen.sdkx.NativeAdParams
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import net.pubnative.lite.sdk.HyBid
import java.util.ArrayList

object AdsManager : AdsComponent {

    /**
     * Set at the very top of init, so every later init call returns at once, even if the first
     * call threw part way through.
     */
    @Volatile
    private var initStarted = false

    /**
     * Set true only as the last step of init; hasAd, hideBanner, showAd and showBanner all check
     * it before touching the ad units.
     */
    @Volatile
    private var initialized = false

    /**
     * Records a banner show asked for before init finished; reloadBanner consumes and clears it,
     * and hideBanner clears it.
     */
    @Volatile
    private var bannerShowPending = false

    /**
     * Innermost target of every wrapped listener; setAdListener only swaps its delegate, so the ad
     * units built in init never need rebuilding.
     */
    private val adListeners = AdListenerList()
    private var videoAd: VideoAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var hotInterstitialAd: InterstitialAd? = null
    private var bannerAd: BannerAd? = null
    private var nativeAd: NativeAd? = null
    private var splashAd: MaxSplashAd? = null
    private var adMobSplashAd: app.ads.AdMobSplashAd? = null

    /**
     * Fallback of 56 dp converted with the system density, e.g. density 2.75 gives 154 px; init
     * replaces it with the adaptive banner height.
     */
    private var bannerHeightPx = (56 * Resources.getSystem().displayMetrics.density).toInt()

    @Volatile
    private var bannerGravity: Int = Gravity.BOTTOM

    /**
     * showSplash shows a splash only while this is false; a forced showSplash clears it for good.
     */
    private var splashEnabled = true

    /**
     * Besides loading the banner, this also reloads the video and interstitial units, then applies
     * any pending banner show using the last gravity from showBanner, which defaults to BOTTOM.
     */
    private fun reloadBanner() {
        videoAd?.reload()
        interstitialAd?.reload()
        bannerAd?.loadBanner()
        if (bannerShowPending) {
            bannerShowPending = false
            bannerAd?.setGravity(bannerGravity)
        }
    }

    fun init(activity: Activity) {
        if (initStarted) return
        initStarted = true

        runSafely {
            HyBid.setVideoInterstitialSkipOffset(5)
            HyBid.setHtmlInterstitialSkipOffset(5)
        }

        // Adaptive height is in dp and is scaled by the activity density, e.g. 50 dp at density 3
        // gives 150 px.
        bannerHeightPx = (MaxAdFormat.BANNER.getAdaptiveSize(activity).height * activity.resources.displayMetrics.density).toInt()
        var hasFirebaseClient = false
        // hasFirebaseClient turns true only if the block inside runSafely reaches the assignment;
        // the Firebase tracking wrappers below depend on it.
        runSafely {
            val analyticsClz = FirebaseAnalytics::class.java
            hasFirebaseClient = analyticsClz.name.isNotEmpty()
        }
        var listener: WrapAdListener = WrapAdListener(adListeners)
        // Lowercased comma-separated tokens from config, e.g. "Taichi,Adjust" becomes ["taichi",
        // "adjust"] and turns off those two wrappers.
        val noTrack = ArrayList<String>().apply {
            getConfig("sdkX_ads_revenue_not_track").takeIf { it.isValidValue() }?.lowercase()?.split(",")?.let { addAll(it) }
        }
        if (hasFirebaseClient) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            // Each triple is an id, an event name and a cut value passed to one
            // RevenueTrackingListener.
            val totalTracks = listOf(
                Triple("total", "Total_Ads_Revenue_01", 0.1f),
                Triple("total001", "Total_Ads_Revenue_001", 0.01f),
                Triple("total005", "Total_Ads_Revenue_005", 0.05f),
                Triple("total02", "Total_Ads_Revenue_02", 0.2f),
                Triple("total03", "Total_Ads_Revenue_03", 0.3f),
                Triple("total05", "Total_Ads_Revenue_05", 0.5f),
            )
            listener = if (!noTrack.contains("taichi")) {
                // The fold nests the wrappers: the first triple wraps the base WrapAdListener, and
                // the last one (total05) ends up outermost.
                totalTracks.fold(listener) { wrap, (id, num, cut) ->
                    RevenueTrackingListener(wrap, activity, firebaseAnalytics, id, num, cut)
                }
            } else {
                listener
            }
            listener = if (!noTrack.contains("aro")) {
                // Wraps all the revenue trackers above, so it sits outside them in the chain.
                AroTrackingListener(listener, firebaseAnalytics)
            } else {
                listener
            }
        }

        // Added whether or not Firebase is present, but only when an Adjust id is configured; it
        // then becomes the outermost wrapper.
        listener = if (!noTrack.contains("adjust") && getConfig("sdkX_adjustId").isValidValue()) {
            app.ads.AdjustRevenueListener(listener)
        } else {
            listener
        }
        // Every ad unit below captures the listener value at the moment it is built, so all
        // wrapping must be finished before this point.
        val amazonAppId = getConfig("sdkX_amazon_appId").takeIf { it.isValidValue() }
        var amazonBannerId = getConfig("sdkX_amazon_bannerId").takeIf { it.isValidValue() }
        val amazonBannerId2 = getConfig("sdkX_amazon_bannerId2").takeIf { it.isValidValue() }
        var isAmazonTablet = false
        // Amazon setup runs only when both an app id and a banner id are valid; if runSafely runs
        // its first block, amazonBannerId is cleared and BannerAd gets no Amazon id.
        if (amazonAppId != null && amazonBannerId != null) {
            runSafely({
                amazonBannerId = null
            }) {
                if (isTestMode()) {
                    AdRegistration.enableTesting(true)
                    AdRegistration.enableLogging(true)
                }
                AdRegistration.getInstance(amazonAppId, activity)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                // On tablets with a non-empty second id, that id replaces the banner id and
                // BannerAd is told it is a tablet.
                if (AppLovinSdkUtils.isTablet(activity) && !TextUtils.isEmpty(amazonBannerId2)) {
                    amazonBannerId = amazonBannerId2
                    isAmazonTablet = true
                }
            }
        }

        // A missing or invalid id leaves the field null, so hasAd reports false and showAd answers
        // FAIL for that type.
        getConfig("sdkX_videoId").takeIf { it.isValidValue() }?.let {
            videoAd = VideoAd(activity, it, listener)
        }

        getConfig("sdkX_interstitialId").takeIf { it.isValidValue() }?.let {
            interstitialAd = InterstitialAd(activity, it, listener)
        }

        getConfig("sdkX_bannerId").takeIf { it.isValidValue() }?.let {
            bannerAd = BannerAd(activity, it, amazonBannerId, isAmazonTablet, listener)
        }

        getConfig("sdkX_splashId").takeIf { it.isValidValue() }?.let {
            val splash = MaxSplashAd(activity, it, listener)
            splashAd = splash
        }

        // Hot interstitial and AdMob splash are alternatives to the MAX splash, and both can exist
        // together; the observer is registered on the process lifecycle.
        if (splashAd == null) {
            getConfig("sdkX_hotInterstitialId").takeIf { it.isValidValue() }?.let {
                ProcessLifecycleOwner.get().lifecycle.addObserver(HotSplashLifecycleObserver())
                hotInterstitialAd = InterstitialAd(activity, it, listener)
            }

            getConfig("sdkX_admob_splashId").takeIf { it.isValidValue() }?.let {
                // The AdMob splash and native units load at once, while the video, interstitial
                // and banner units load later in reloadBanner.
                adMobSplashAd = app.ads.AdMobSplashAd(activity, it, listener).also { s ->
                    s.load()
                }
            }
        }

        getConfig("sdkX_nativeId").takeIf { it.isValidValue() }?.let {
            nativeAd = NativeAd(activity, it, listener).also { n -> n.load() }
        }

        // The task is posted rather than run inline, so when init runs on the main thread it
        // executes after initialized has been set.
        ContextCompat.getMainExecutor(activity).execute {
            reloadBanner()
        }

        initialized = true
    }

    fun pauseHotInterstitial() {
        hotInterstitialAd?.reload()
    }

    fun setSplashEnabled(enabled: Boolean) {
        splashEnabled = enabled
    }

    fun showHotInterstitial() {
        hotInterstitialAd?.show()
    }

    /**
     * Only one splash unit is used: AdMob applies only when splashAd is null. With force false and
     * the flag still true, nothing happens. With force true, the flag is cleared, and the splash
     * shows if ready or else goes through showDelayed(3000). After that, unforced calls show only
     * a ready splash.
     */
    fun showSplash(force: Boolean) {
        splashAd?.let {
            if (force) {
                splashEnabled = false
            }
            if (!splashEnabled) {
                if (it.isReady()) {
                    it.show()
                } else if (force) {
                    it.showDelayed(3000)
                }
            }
        } ?: run {
            adMobSplashAd?.let {
                if (force) {
                    splashEnabled = false
                }
                if (!splashEnabled) {
                    if (it.isReady()) {
                        it.show()
                    } else if (force) {
                        it.showDelayed(3000)
                    }
                }
            }
        }
    }

    override val bannerHeight: Int
        get() = bannerHeightPx

    override fun hasAd(type: AdType): Boolean {
        if (!initialized) return false
        return when (type) {
            AdType.VIDEO -> videoAd?.isReady() ?: false
            AdType.INTERSTITIAL -> interstitialAd?.isReady() ?: false
            AdType.BANNER -> bannerAd?.isLoaded() ?: false
            AdType.NATIVE -> nativeAd?.isReady() ?: false
            // A non-null MAX splash decides alone, even when it is not ready; the AdMob splash is
            // asked only when splashAd is null.
            AdType.SPLASH -> splashAd?.isReady() ?: (adMobSplashAd?.isReady() ?: false)
            else -> false
        }
    }

    override fun hideBanner() {
        if (initialized) {
            bannerAd?.release()
        }
        // Cleared even before init, so a queued banner show is dropped.
        bannerShowPending = false
    }

    override fun hideNative() {
        nativeAd?.hide()
    }

    override fun setAdListener(adListener: AdListener) {
        adListeners.delegate = adListener
    }

    /**
     * Once initialized, a type with no unit gets FAIL. Before that, only BANNER is recorded as
     * pending, and other types are ignored without a callback.
     */
    override fun showAd(type: AdType, callback: ((AdResult) -> Unit)?) {
        if (initialized) {
            (when (type) {
                AdType.VIDEO -> videoAd
                AdType.INTERSTITIAL -> interstitialAd
                AdType.BANNER -> bannerAd
                AdType.NATIVE -> nativeAd
                AdType.SPLASH -> splashAd ?: adMobSplashAd
                else -> null
            })?.show(callback) ?: kotlin.run {
                callback?.invoke(AdResult.FAIL)
            }
        } else if (type == AdType.BANNER) {
            bannerShowPending = true
        }
    }

    override fun showBanner(gravity: Int) {
        // Stored unconditionally so that a pending show applied in reloadBanner uses this gravity.
        bannerGravity = gravity
        if (initialized) {
            bannerAd?.setGravity(gravity)
        } else {
            bannerShowPending = true
        }
    }

    override fun showDebugger(activity: Activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger()
    }

    override fun showNative(params: NativeAdParams) {
        nativeAd?.show(params)
    }
}
