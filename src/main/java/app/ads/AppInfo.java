package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about the installed app that the ad rules test: its version, the day it was first
 * installed ("yyyy-MM-dd") and the version it was first run with (kept in the ad settings).
 */
public final class AppInfo {
    private static final String KEY_FIRST_VERSION = "ixtafen_ad_first_version";

    @Nullable
    private static PackageInfo packageInfo() {
        Context context = AppUtils.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Nullable
    public String getFirstInstallDate() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(info.firstInstallTime));
    }

    @Nullable
    public String getFirstVersionName() {
        String first = PrefsHelper.getString(KEY_FIRST_VERSION, null);
        if (first == null) {
            first = getVersionName();
            if (first != null) {
                PrefsHelper.putString(KEY_FIRST_VERSION, first);
            }
        }
        return first;
    }
}
