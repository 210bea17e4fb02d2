package app.ads;

import android.os.Handler;
import android.os.Looper;

/** Calls {@link #onTick()} on the main thread after a delay and then at a fixed period until stopped. */
public abstract class IntervalTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long period;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            onTick();
            if (running) {
                handler.postDelayed(this, period);
            }
        }
    };

    public abstract void onTick();

    public void start(long delayMs, long periodMs) {
        stop();
        period = periodMs;
        running = true;
        handler.postDelayed(tick, delayMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
