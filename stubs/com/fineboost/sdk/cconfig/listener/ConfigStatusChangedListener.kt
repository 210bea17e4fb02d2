// Stand-in for Fineboost remote config's status listener.
package com.fineboost.sdk.cconfig.listener

interface ConfigStatusChangedListener {
    fun onStatusChanged(status: Int)
}
