/*
 * Runs tasks at once on a shared cached thread pool: idle threads are reused, new ones are made on
 * demand, and all are daemon threads named IxtafenAdTask.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the ad library. */
public final class TaskExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "IxtafenAdTask");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
