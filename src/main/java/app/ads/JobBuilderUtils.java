/*
 * Sets whether a job may run only when device storage is not low, and returns the same JobInfo
 * builder so further setters can be chained.
 */
package app.ads;

import android.app.job.JobInfo;

public final class JobBuilderUtils {
    public static JobInfo.Builder requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        return builder.setRequiresStorageNotLow(required);
    }
}
