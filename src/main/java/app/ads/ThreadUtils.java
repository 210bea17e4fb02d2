package app.ads;

/** Runs a task off the main thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnBackground(Runnable task) {
        TaskExecutor.execute(task);
    }
}
