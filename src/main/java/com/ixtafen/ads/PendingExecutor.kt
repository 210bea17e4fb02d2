package com.ixtafen.ads

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

// Runs commands at once while the network is available, otherwise queues them until it is back
internal class PendingExecutor : Executor {
    private val callbackQueue = CopyOnWriteArrayList<Runnable>()

    /**
     * When the network returns, runs every queued command on the listener's thread and
     * removes each one from the queue after it has run.
     */
    private class NetworkFlushCallback(private val executor: PendingExecutor) : (Boolean) -> Unit {
        override fun invoke(available: Boolean) {
            if (available && executor.callbackQueue.isNotEmpty()) {
                for (r in executor.callbackQueue) {
                    r.run()
                    executor.callbackQueue.remove(r)
                }
            }
        }
    }

    init {
        addNetworkListener(NetworkFlushCallback(this))
    }

    /**
     * While online the command runs synchronously on the caller's thread.
     */
    override fun execute(command: Runnable) {
        if (isNetworkAvailable()) {
            command.run()
        } else {
            callbackQueue.add(command)
        }
    }
}
