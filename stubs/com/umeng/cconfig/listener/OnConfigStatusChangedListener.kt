// Stand-in for Umeng remote config's status listener (com.umeng.umsdk:abtest).
package com.umeng.cconfig.listener

interface OnConfigStatusChangedListener {
    fun onFetchComplete()
    fun onActiveComplete()
}
