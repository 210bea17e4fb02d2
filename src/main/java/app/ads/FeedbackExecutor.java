/*
 * Runs background work one task at a time on a single non-daemon worker thread fed by an unbounded
 * queue, so tasks finish in submission order. Other work is posted to the main thread through a
 * Handler bound to the main Looper. execute and submit share the worker, while executeDelayed and
 * runOnMainThread use the main thread.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FeedbackExecutor {
    public final ThreadPoolExecutor executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FeedbackExecutor() {
        executor = new SerialThreadPool();
    }

    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    public void executeDelayed(int delayInMills, @NonNull Runnable command) {
        // Delayed commands run on the main thread after delayInMills milliseconds, and shutting
        // down the worker does not cancel them.
        mainHandler.postDelayed(command, delayInMills);
    }

    public void runOnMainThread(@NonNull Runnable command) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            command.run();
        } else {
            mainHandler.post(command);
        }
    }

    public void shutdown2() {
        if (!executor.isShutdown()) {
            // shutdownNow interrupts the running task and drops queued ones; after that, execute
            // and submit reject new tasks.
            executor.shutdownNow();
        }

    }

    @NonNull
    public Future<?> submit(@NonNull Runnable runnable) {
        return this.executor.submit(runnable);
    }

    public static final class FeedbackThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable command) {
            Thread thread = new Thread(command, "FeedbackWorker");
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }

            return thread;
        }
    }

    public static final class SerialThreadPool extends ThreadPoolExecutor {
        public SerialThreadPool() {
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new FeedbackThreadFactory());
        }

        @Override
        public void finalize() {
            super.finalize();
            // Shuts the pool down when the pool object is garbage collected.
            this.shutdown();
        }
    }
}
