// Stand-in for the Fineboost data agent's init callback.
package com.fineboost.sdk.dataacqu.listener

interface AcquInitCallBack {
    fun onInitSuccess()
    fun onInitFailed(errorMsg: String)
}
