package app.ads

import com.ixtafen.sdkx.Purchase
import com.ixtafen.sdkx.SdkX

/**
 * The app's entry to the SDK's purchase verification and house-ad card.
 */
object AdController {
    @JvmStatic
    fun reportPurchase(purchase: Purchase) {
        SdkX.verifyPurchase(purchase)
    }

    /**
     * Shows the house-ad card; the data become the card's variables.
     */
    @JvmStatic
    fun open(data: Map<String, Any>) {
        SdkX.showAdCard(data)
    }
}
