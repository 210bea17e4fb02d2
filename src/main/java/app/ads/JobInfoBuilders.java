/*
 * Adds a content Uri trigger to a JobInfo.Builder and returns the same builder, so calls can be
 * chained.
 */
package app.ads;

import android.app.job.JobInfo;

/**
 * Helpers for {@link JobInfo.Builder}.
 */
public final class JobInfoBuilders {

  public static JobInfo.Builder addTriggerContentUri(
      JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
    return builder.addTriggerContentUri(uri);
  }
}
