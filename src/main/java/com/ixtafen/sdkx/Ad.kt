/*
 * One ad event handed to AdListener callbacks; revenue and rawInfo are optional.
 */
package com.ixtafen.sdkx

data class Ad(
    val type: AdType,
    val networkName: String,
    val adUnitId: String,
    val revenue: AdRevenue? = null,
    val rawInfo: Any? = null,
)
