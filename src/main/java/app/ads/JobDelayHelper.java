package app.ads;

import android.app.job.JobInfo;

/**
 * Wraps setting the trigger content update delay on a job builder.
 */
public final class JobDelayHelper {
    public static JobInfo.Builder setTriggerDelay(JobInfo.Builder builder, long delayMs) {
        return builder.setTriggerContentUpdateDelay(delayMs);
    }
}
