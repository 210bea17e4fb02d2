/*
 * Holds two fixed-size thread pools whose queues order tasks with PriorityComparator; execute and
 * post feed only the light pool, and post wraps plain runnables as PriorityTask with RUN_NOW as
 * the default priority.
 */
package app.ads

import com.ixtafen.img_loader.thread.Priority

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class ImageLoadExecutors {
    val heavyExecutor: ThreadPoolExecutor
    val lightExecutor: ThreadPoolExecutor

    init {
        val coreNumber = Runtime.getRuntime().availableProcessors()
        // With 4 processors the heavy pool runs 8 threads and the light pool 5; 128 is only each
        // queue's starting capacity.
        heavyExecutor = ThreadPoolExecutor(coreNumber * 2, coreNumber * 2, 10L, TimeUnit.SECONDS,
            PriorityBlockingQueue(128, PriorityComparator()))
        lightExecutor = ThreadPoolExecutor(coreNumber + 1, coreNumber + 1, 1L, TimeUnit.SECONDS,
            PriorityBlockingQueue(128, PriorityComparator()))
    }

    fun execute(runnable: PriorityTask) {
        if (!lightExecutor.isShutdown) {
            lightExecutor.execute(runnable)
        }
    }

    companion object {
        @JvmStatic
        val instance = ImageLoadExecutors()

        fun post(runnable: Runnable, priority: Priority = Priority.RUN_NOW) {
            instance.execute(PriorityTask(priority, runnable))
        }
    }
}
