/*
 * Ad facade in which every member has a default: zero banner height, no ad available, and no-op
 * actions.
 */
package com.ixtafen.sdkx

import android.app.Activity

interface AdsComponent {

    val bannerHeight: Int
        get() = 0

    /**
     * Ignores position and calls showAd with BANNER, which does nothing by default.
     */
    fun showBanner(position: Int) {
        showAd(AdType.BANNER)
    }

    fun hideBanner() {}

    fun showNative(params: NativeAdParams) {}

    fun hideNative() {}

    fun showAd(type: AdType, callback: ((AdResult) -> Unit)? = null) {}

    fun hasAd(type: AdType): Boolean = false

    fun setAdListener(adListener: AdListener) {}

    fun showDebugger(activity: Activity) {}

}
