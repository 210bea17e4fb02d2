// Stand-in for Adjust's OAID plugin: records that reading was allowed (no device id is read).
package com.adjust.sdk.oaid

object AdjustOaid {
    @JvmStatic
    var enabled = false
        private set

    @JvmStatic
    fun readOaid() {
        enabled = true
    }
}
