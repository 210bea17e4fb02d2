/*
 * Callbacks for ad lifecycle events: click, close, reward and show must be implemented, while the
 * others default to no-ops.
 */
package com.ixtafen.sdkx

interface AdListener {

    fun onAdClicked(ad: Ad)

    fun onAdClosed(ad: Ad)

    fun onAdRewarded(ad: Ad)

    fun onAdShown(ad: Ad)

    fun onAdFailedToShow(ad: Ad, e: Exception) {}

    fun onAdLoaded(ad: Ad) {}

    fun onAdFailedToLoad(ad: Ad, e: Exception) {}

    fun onAdRevenue(ad: Ad) {}
}
