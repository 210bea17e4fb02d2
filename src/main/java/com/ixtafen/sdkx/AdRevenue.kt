/*
 * Revenue earned by one ad; currencyCode names the currency of value.
 */
package com.ixtafen.sdkx

data class AdRevenue(
    val value: Double,
    val currencyCode: String,
)
