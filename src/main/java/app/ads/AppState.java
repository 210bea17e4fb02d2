package app.ads;

import com.ixtafen.config.EwConfigSDK;

/**
 * Process-wide state of the app: splash progress, the ad-free flag, the rate-prompt counters and
 * the version facts that AppInitializer reads at start.
 */
public final class AppState {
    // Splash
    public static boolean firstShowCompleted;
    public static boolean splashFinished;

    // Ads: true once "vip" is bought (pref "noAD")
    public static boolean noAd;
    public static boolean familyControl;
    public static long lastAdTime;
    public static boolean dialogShowing;

    // Rate prompt (prefs "saveCount", "rateStarCount", "ShowRateDialogCount", "allTime", "allDay")
    public static int saveCount;
    public static int rateStarCount;
    public static int rateStage;
    public static int totalSeconds;
    public static int allDay;
    public static long firstLogOnDay;
    public static boolean rateCounterHit;

    // Screens restored by the system restart from the splash
    public static boolean fromStart;
    public static boolean restoring;

    // Versions
    public static String versionName;
    public static int firstVersion;
    public static int currentVersion;

    private AppState() {
    }

    /** Seconds between two interstitials: remote config "ad_interval", 30 by default. */
    public static int getAdInterval() {
        return EwConfigSDK.INSTANCE.getSource().getIntValue("ad_interval", 30);
    }
}
