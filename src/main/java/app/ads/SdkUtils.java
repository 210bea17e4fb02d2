package app.ads;

import androidx.annotation.Nullable;

/** What the ad rules read of the SDK set-up. */
public final class SdkUtils {
    private static final AppInfo appInfo = new AppInfo();

    private SdkUtils() {
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    @Nullable
    public static String getChannel() {
        return AdCore.getChannel();
    }

    public static boolean isLogEnabled() {
        return AdCore.isDebug();
    }
}
