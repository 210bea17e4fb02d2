/*
 * Holds one purchase's store data. As a data class, two purchases with equal fields compare equal,
 * and copy() can change single fields.
 */
package com.ixtafen.sdkx

/**
 * A completed store purchase, handed to [SdkXComponent.verifyPurchase].
 */
data class Purchase(
    val skuId: String,
    val type: Type,
    val price: String,
    val priceMicros: Long,
    val currencyCode: String,
    val orderId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
) {
    enum class Type {
        INAPP,
        SUBS,
    }
}
