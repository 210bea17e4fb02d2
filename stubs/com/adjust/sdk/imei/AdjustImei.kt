// Stand-in for Adjust's IMEI plugin: records that reading was allowed (no device id is read).
package com.adjust.sdk.imei

object AdjustImei {
    @JvmStatic
    var enabled = false
        private set

    @JvmStatic
    fun readImei() {
        enabled = true
    }
}
