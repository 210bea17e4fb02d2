/*
 * Maps each ad kind to the lowercase string it carries.
 */
package com.ixtafen.sdkx

enum class AdType(val value: String) {
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    NATIVE("native"),
    SPLASH("splash");
}
