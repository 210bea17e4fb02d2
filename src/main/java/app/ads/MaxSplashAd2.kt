/*
 * Wraps an AppLovin MAX app-open ad and turns its load, display, click, hide and revenue callbacks
 * into the base loader's notifications, logging each one. Construction registers this object as
 * listener and starts a load at once, and loadAd starts another load on the same ad object.
 */
package app.ads

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

/**
 * APPLOVIN的开屏广告管理器
 *
 */
class MaxSplashAd2 (context: Context, splashId: String): AdLoaderBase(context), MaxAdListener, MaxAdRevenueListener {

    private val appOpenAd = MaxAppOpenAd(splashId, context)

    override fun loadAd() {
        LOG.logger?.info("MaxSplash", "加载广告")
        appOpenAd.loadAd()
    }

    override fun onAdClicked(maxAd: MaxAd?) {
        LOG.logger?.info("MaxSplash", "广告被点击")
        // A null ad reports its network as "unknown", and the other display callbacks use the same
        // fallback.
        onAdClicked(maxAd?.networkName ?: "unknown")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
        LOG.logger?.error("MaxSplash", "广告展示失败", maxAd?.networkName)
        onAdShowFailed(maxAd?.networkName ?: "unknown")
    }

    override fun onAdDisplayed(maxAd: MaxAd?) {
        LOG.logger?.info("MaxSplash", "广告展示")
        onAdShow(maxAd?.networkName ?: "unknown")
    }

    override fun onAdHidden(maxAd: MaxAd?) {
        LOG.logger?.info("MaxSplash", "广告隐藏")
        onAdClose(maxAd?.networkName ?: "unknown")
    }

    override fun onAdLoadFailed(s: String?, error: MaxError?) {
        LOG.logger?.error("MaxSplash", "广告加载失败", error?.code, error?.message, s)
        notifyLoadFailed()
    }

    override fun onAdLoaded(maxAd: MaxAd?) {
        LOG.logger?.info("MaxSplash","广告加载成功")
        notifyLoaded()
    }

    override fun onAdRevenuePaid(maxAd: MaxAd?) {
        LOG.logger?.info("MaxSplash", "获得广告收益", maxAd?.networkName)
        // Missing fields fall back to "unknown" or to a revenue of 0.0, and the currency is always
        // passed as USD.
        notifyRevenue(maxAd?.networkName ?: "unknown", maxAd?.revenue ?: 0.0, "USD", maxAd?.adUnitId ?: "unknown", maxAd)
    }

    init {
        // Set before the first load so that its callbacks reach this object.
        appOpenAd.setListener(this)
        appOpenAd.loadAd()
        appOpenAd.setRevenueListener(this)
    }
}
