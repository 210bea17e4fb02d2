// Stand-in for the Fineboost (Yifan) data agent: records what it receives; init succeeds.
package com.fineboost.sdk.dataacqu

import android.content.Context
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack

class YFDataAgent private constructor(val appId: String) {
    val version = "stand-in"

    companion object {
        @JvmField
        val events = ArrayList<Pair<String, Map<String, Any>?>>()
        @JvmField
        val userProperties = LinkedHashMap<String, Any>()
        @JvmStatic
        var logSwitch = false
            private set
        private var initialized = false
        private val instances = HashMap<String, YFDataAgent>()

        @JvmStatic
        fun init(context: Context, callBack: AcquInitCallBack?) {
            initialized = true
            callBack?.onInitSuccess()
        }

        @JvmStatic
        fun setLogSwitch(on: Boolean) {
            logSwitch = on
        }

        /** The agent of [appId], once the data agent is initialized; null before. */
        @JvmStatic
        fun sharedInstance(appId: String): YFDataAgent? = synchronized(instances) {
            if (!initialized) null else instances.getOrPut(appId) { YFDataAgent(appId) }
        }

        @JvmStatic
        fun trackEvents(name: String, params: Map<String, Any>?) {
            synchronized(events) { events.add(name to params?.let { HashMap(it) }) }
        }

        @JvmStatic
        fun trackUserSet(properties: Map<String, Any>) {
            synchronized(userProperties) { userProperties.putAll(properties) }
        }

        @JvmStatic
        fun trackUserSetOnce(properties: Map<String, Any>) {
            synchronized(userProperties) {
                properties.forEach { (k, v) -> if (!userProperties.containsKey(k)) userProperties[k] = v }
            }
        }
    }
}
