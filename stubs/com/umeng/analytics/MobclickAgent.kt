// Stand-in for Umeng analytics (com.umeng.umsdk:common): records what it receives.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** Each event: its id and parameters (null when sent without). */
    @JvmField
    val events = ArrayList<Pair<String, Map<String, Any>?>>()
    @JvmStatic
    var resumed = 0
        private set
    @JvmStatic
    var debugMode = false
        private set

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        synchronized(events) { events.add(eventId to null) }
    }

    @JvmStatic
    fun onEventObject(context: Context?, eventId: String, params: Map<String, Any>?) {
        synchronized(events) { events.add(eventId to params?.let { HashMap(it) }) }
    }

    @JvmStatic
    fun onResume(context: Context?) {
        resumed++
    }

    @JvmStatic
    fun onPause(context: Context?) {
        resumed--
    }

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }
}
