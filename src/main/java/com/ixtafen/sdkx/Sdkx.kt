/*
 * Exposes injected components through lazy properties that fall back to empty implementations.
 */
package com.ixtafen.sdkx

internal var adsComponent: AdsComponent? = null
internal var sdkXComponent: SdkXComponent? = null

val Ads: AdsComponent by lazy {
  adsComponent ?: object : AdsComponent {}
}

val SdkX: SdkXComponent by lazy {
  sdkXComponent ?: object : SdkXComponent {}
}

/**
 * Takes effect only if called before Ads is first read.
 */
@InternalApi
fun injectAdsComponent(adsComponent: AdsComponent) {
  com.ixtafen.sdkx.adsComponent = adsComponent
}

@InternalApi
fun injectSdkXComponent(sdkXComponent: SdkXComponent) {
  com.ixtafen.sdkx.sdkXComponent = sdkXComponent
}
