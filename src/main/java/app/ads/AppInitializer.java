/*
 * Starts analytics and attribution once per app launch and restores saved flags and version
 * history into AppState. initApp does its work only in the main process. It then compares the
 * installed version code with the stored one so that both the first-installed version and the
 * current version are kept.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.MyApplication;
import com.ixtafen.event.EwEventSDK;
import com.umeng.analytics.MobclickAgent;

public class AppInitializer {
    /**
     * Meant for an activity's resume; verbose analytics logging is on for any build that isn't a
     * release build.
     */
    public static void resumeAnalytics(Activity activity) {
        MobclickAgent.setDebugMode(!AppUtils2.isReleaseBuild(activity));
        MobclickAgent.onResume(activity);
    }

    public static void initApp(MyApplication application, String umengChannel) {
        // Stops here in any secondary process, so SDKs and AppState are set up only in the process
        // named after the package.
        if (!isMainProcess(application)) return;

        MyApplication.setInstance(application);
        Adjust.onCreate(new AdjustConfig(application, application.getString(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION));
        // Event tracking to the platforms the app's config uses (nothing else starts it).
        EwEventSDK.init(application, new EwEventSDK.EventPlatform[]{
                EwEventSDK.EventPlatform.FIREBASE, EwEventSDK.EventPlatform.UMENG}, false);

        SharedPreferences prefs = Prefs.getPreferences(application);
        AppState.noAd =  prefs.getBoolean("noAD", false);
        AppState.familyControl =  prefs.getBoolean("family_ctrl", false);

        int nowVersionCode = AppUtils2.getVersionCode(application, application.getPackageName());
        AppState.versionName = AppUtils2.getVersionName(application, application.getPackageName());

        int storedNowVersion = prefs.getInt("currentVersion", 0);
        int storedFirstVersion = prefs.getInt("firstVersion", 0); // first

        // Example: a fresh install at code 12 reads 0 and 0, so first becomes 12; an update to 13
        // keeps first at 12 and stores 13; a downgrade rewrites current but never a nonzero first.
        if (nowVersionCode != storedNowVersion) {
            if (nowVersionCode > storedNowVersion && storedFirstVersion==0)
                storedFirstVersion = nowVersionCode;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("firstVersion", storedFirstVersion);
            editor.putInt("currentVersion", nowVersionCode);
            // commit writes synchronously, so both values are saved before AppState is filled
            // below.
            editor.commit();
        }

        AppState.firstVersion = storedFirstVersion; // first
        AppState.currentVersion = nowVersionCode;
    }

    /**
     * Looks up this pid among the running processes and compares that process's name with the
     * package name; returns false when the service or the list is null, or the pid isn't listed.
     */
    public static boolean isMainProcess(Context application){
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager!=null
                && activityManager.getRunningAppProcesses()!=null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if(appProcess.pid == pid){
                    return application.getPackageName().equals(appProcess.processName);
                }
            }
        }

        return false;
    }
}
