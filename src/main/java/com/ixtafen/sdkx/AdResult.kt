package com.ixtafen.sdkx

/**
 * Outcome reported to the callback of [AdsComponent.showAd].
 */
enum class AdResult {
    COMPLETE,
    FAIL,
}
