package app.ads;

import android.app.job.JobInfo;

/**
 * 作业信息工具类
 * 提供对JobInfo构建器的扩展功能
 */
public final class JobInfoUtils {
    
    /**
     * 设置作业为加急作业
     * 
     * @param builder JobInfo.Builder实例
     * @param expedited 是否设置为加急作业
     * @return 更新后的JobInfo.Builder实例
     */
    public static JobInfo.Builder setExpedited(JobInfo.Builder builder, boolean expedited) {
        // JobInfo.Builder.setExpedited exists only from API 31 onward, so callers must check the
        // SDK level before calling this.
        return builder.setExpedited(expedited);
    }
}
