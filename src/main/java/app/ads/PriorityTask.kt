package app.ads

import com.ixtafen.img_loader.thread.Priority
import java.util.concurrent.atomic.AtomicLong

/**
 * A task of the image loader's pools with its priority and the order it was posted in.
 */
internal class PriorityTask(val priority: Priority, private val runnable: Runnable) : Runnable {
    val sequence = counter.getAndIncrement()

    override fun run() = runnable.run()

    private companion object {
        val counter = AtomicLong()
    }
}
