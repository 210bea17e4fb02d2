/*
 * Singleton node that reports how many seconds the app has spent in the foreground, using the
 * "foreground" flag and "resumeTime" from StatePool.
 */
package app.ads

import com.ixtafen.pool.StatePool

object ForegroundTimeState : FilterNode<String, Any>()  {

    override fun onAttach(stateValue: ObservableNode<String, Any>) {
        super.onAttach(stateValue)
        stateValue.addFlag(4)
    }

    override fun getSource(): Any {
        return if (StatePool.getBoolean("foreground", true)) {
            getForegroundSeconds()
        } else {
            super.getSource()
        }
    }

    fun getForegroundSeconds() : Int {
        // The stored key, or 0 if it is not an Int, plus whole seconds since resume: key 30 with
        // resume 10 s ago gives 40.
        return (key as? Int ?: 0) + ((System.currentTimeMillis() - StatePool.getLong("resumeTime")) / 1000).toInt()
    }

    fun reportUsage() {
        postValue(getForegroundSeconds(), 400)
        observers
    }
}
