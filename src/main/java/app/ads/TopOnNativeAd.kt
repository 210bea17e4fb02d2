/*
 * Wraps an ATNative loader and its ATNativeAdView as a NativeAdBase. loadAd passes width and
 * height as local extras before requesting an ad, and showAd puts the view in a container and
 * subscribes this object to the loaded ad's events. nativeLoader and adView are lateinit and must
 * be set before either call.
 */
package app.ads

import android.view.ViewGroup
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener

internal class TopOnNativeAd: NativeAdBase(), ATNativeNetworkListener, ATNativeEventListener {
    lateinit var nativeLoader: ATNative
    lateinit var adView: ATNativeAdView
    var listener: ATNativeNetworkListener? = null
    var width: Int = 0
    var height: Int = 0

    override fun loadAd() {
        val map = HashMap<String, Any>()
        map["key_width"] = width
        map["key_height"] = height
        nativeLoader.setLocalExtra(map)
        nativeLoader.makeAdRequest()
    }

    fun showAd(container: ViewGroup, layoutParams: ViewGroup.LayoutParams, vararg extra: Any?) {
        // Android lets a view have only one parent, so addView would throw if the view were still
        // in an earlier container.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        container.addView(adView, layoutParams)
        val nativeAd = nativeLoader.nativeAd ?: return
        try {
            nativeAd.setNativeEventListener(this)
            nativeAd.setDislikeCallbackListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Informs the external listener, logs the error, then lets the base class handle the failure.
     */
    override fun onNativeAdLoadFail(e: AdError?) {
        listener?.onNativeAdLoadFail(e)
        LOG.logger?.error("TopOnNative", "广告加载失败", e?.desc, e?.platformMSG)
        onAdLoadFailed()
    }

    override fun onAdVideoEnd(view: ATNativeAdView?) {
        LOG.logger?.info("TopOnNative", "广告展示结束")
    }

    override fun onAdVideoStart(view: ATNativeAdView?) {
        LOG.logger?.info("TopOnNative", "广告开始展示")
    }
}
