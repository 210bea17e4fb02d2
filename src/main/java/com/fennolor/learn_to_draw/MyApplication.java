/*
 * Application entry point that sets up the ad, config and policy SDKs in a fixed order in
 * onCreate, then builds the banner configuration that sends ad events to AdCallback. It also
 * registers activity lifecycle tracking and opens the local database. The LifecycleTracker inner
 * class keeps activityCount and forwards resume and pause of the app's own activities to Adjust.
 * initDatabase fills the database fields, and getSession reads the session.
 */
package com.fennolor.learn_to_draw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.policy.EwPolicySDK;
import com.ixtafen.sdkx.LaunchAction;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.ads.AppDaoMaster;
import app.ads.AppInitializer;
import app.ads.BannerAdConfig;
import app.ads.BannerManager;
import app.ads.DaoSession2;
import app.ads.DatabaseHelper;
import app.ads.EwConfigBuilder;
import app.ads.SdkConfig;
import app.ads.SdkInitializer;

public class MyApplication extends Application  {
    /**
     * Static holder read by getInstance; it is assigned only through setInstance.
     */
    public  static MyApplication instance;
    /**
     * Every registered LifecycleTracker adds one on each activity start and subtracts one on each
     * stop, so the count returns to zero once no activity is started.
     */
    public  int  activityCount =0;
    public DaoSession2 session;
    public SQLiteDatabase database;
    public AppDaoMaster daoMaster;
    public static MyApplication getInstance() {
        return instance;
    }

    public static void setInstance(MyApplication m) {
        instance = m;
    }
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/fennolor/learn_to_draw/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        SdkConfig.setToken("YOUR_APP_KEY");
        SdkConfig.setChannel("GP");

        SdkInitializer.init(this);
        EwConfigBuilder configBuilder = new EwConfigBuilder(this);
        configBuilder.enableFirebase().enableUmeng().setAutoUpdate(false)
                .setSource(EwConfigSDK.getFirebaseSource()).build();

        EwPolicySDK.Builder builder = new EwPolicySDK.Builder(this);
        builder.start2();

        String maxBannerId = this.getString(R.string.max_banner_unit_id);
        BannerAdConfig adConfig = new BannerAdConfig.Builder()
                .setUnitId(maxBannerId, false)
                .setVersion(BuildConfig.SDKX_PLUGIN_VERSION)
                .setActionHandler((activity, action, accept) -> {
                    // Declining the policy closes the app
                    if (LaunchAction.SHOW_POLICY == action && !accept) System.exit(0);
                    // Any other case, including an accepted policy or any other action, falls
                    // through and returns null.
                    return null;
                })
                .enableDefaults()
                .enableCache()
                .setAdCallback(new AdCallback(this))
                .build();

        // Initialized with the finished config in Application.onCreate, which runs before any
        // activity can show a banner in BaseActivity.onStart.
        BannerManager.init(this, adConfig);
        registerActivityLifecycleCallbacks(new LifecycleTracker());
        AppInitializer.initApp(this, getClass().getPackage().getName());

        // Runs on the main thread; database, daoMaster and session stay null until it returns.
        initDatabase();

        registerActivityLifecycleCallbacks(new LifecycleTracker());
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed right after the base context is attached and before onCreate, so
        // classes in secondary dex files are loadable before any SDK setup runs. Both the AndroidX
        // and the legacy support variants are installed.
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }





    public class LifecycleTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            MyApplication.this.activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only activities whose class name starts with the app's activity package prefix
            // report to Adjust, which excludes activities from libraries. For example,
            // ...activity.GroupsActivity matches.
            if (activity.getClass().getName().startsWith("com.fennolor.learn_to_draw.activity")) {
                Adjust.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.getClass().getName().startsWith("com.fennolor.learn_to_draw.activity")) {
                Adjust.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            MyApplication.this.activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public final void initDatabase() {
        // Opens or creates the database named cross_stitch through the helper. The writable handle
        // must exist before AppDaoMaster is built on it, and the session comes from that master.
        DatabaseHelper helper = new DatabaseHelper(this, "cross_stitch", null);
        database = helper.getWritableDatabase();
        daoMaster = new AppDaoMaster(database);
        session = daoMaster.newSession();
    }

    public DaoSession2 getSession() {
        return session;
    }
}
