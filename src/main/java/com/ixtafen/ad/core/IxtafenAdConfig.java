/*
 * Loads the ad routing config. init runs once: it reads test and debug flags and a cached
 * per-ad-type URL map from preferences. Then, on a background thread, it copies bundled asset
 * files into the download home and fetches a per-app JSON file through FileDownloader. The fetched
 * text goes to RuleConfig, and the static state moves from WAITING to DOWNLOADING to COMPLETED or
 * FAILED. getUrl registers one callback per ad type; a callback gets the ad_<type>_url parameter
 * after success, or null after failure. isCacheExpired decides whether the downloaded file is
 * fetched again.
 */
package com.ixtafen.ad.core;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.core.info.AdConfigCache;
import com.ixtafen.ad.core.info.AdType;
import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.log.IxtafenLog;

import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.ads.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class IxtafenAdConfig {

    /**
     * Keyed by ad type; loadCache fills it only when empty and persistCache writes it back to
     * preferences.
     */
    public static final Map<String, AdConfigCache> configCache = new HashMap<>();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Counts fetchConfig attempts; after five, fetchConfig does nothing, and no shown code resets
     * it.
     */
    public static int retryCount = 0;
    public static boolean debugMode = false;
    /**
     * With the default 0, any file modified before the current millisecond is expired, so each
     * fetch downloads again until setConfigCacheTime raises the value.
     */
    public static long configCacheTimeMs = 0;

    /**
     * Missing fields come back as null or 0 through optString and optLong. A malformed entry stops
     * the loop, but entries already added are kept.
     */
    public static void loadCache() {
        if (configCache.isEmpty()) {
            String cache = PrefsHelper.getString("ixtafen_ad_config_cache", null); // 读取缓存
            if (cache != null && !cache.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(cache);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String adType = keys.next();
                        JSONObject item = json.getJSONObject(adType);
                        String url = optString(item, "url");
                        String urlTest = optString(item, "urlTest");
                        long time = optLong(item, "time");
                        long timeTest = optLong(item, "timeTest");
                        AdConfigCache config = new AdConfigCache(adType);
                        config.url = url;
                        config.urlTest = urlTest;
                        config.time = time;
                        config.timeTest = timeTest;
                        configCache.put(adType, config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns 0 both for a missing key and for a value that cannot be read as a long.
     */
    public static long optLong(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return json.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Nullable
    public static String optString(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public enum DownloadState {
        WAITING,
        DOWNLOADING,
        COMPLETED,
        FAILED
    }

    public static DownloadState state = DownloadState.WAITING;

    public static boolean testMode = false;

    public static boolean isTestEnabled() {
        return testMode;
    }

    public interface ConfigCallback {
        void onCallback(@Nullable ValueInfo url);
    }

    /**
     * One callback per ad type; a later getUrl for the same type replaces the earlier callback.
     */
    public static final Map<String, ConfigCallback> callbacks = new HashMap<>();

    public static void applyConfig(String config, boolean test) {
        parseRules(config, test);
    }

    /**
     * Returns its argument, so callers can assign and set the state in one expression.
     */
    public static DownloadState setState(DownloadState state) {
        IxtafenAdConfig.state = state;
        return state;
    }

    public static Map getCallbacks() {
        return callbacks;
    }

    /** A copy taken under the lock that getUrl registers under. */
    private static Map<String, ConfigCallback> copyCallbacks() {
        synchronized (callbacks) {
            return new HashMap<>(callbacks);
        }
    }

    public static void saveCache() {
        persistCache();
    }

    /**
     * Registers first, then answers at once if the config is ready, or starts a new fetch after a
     * failure (still bound by the retry limit). While WAITING or DOWNLOADING, the callback waits
     * for fetchConfig's result.
     */
    public static void getUrl(@AdType String adType, ConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.put(adType, callback);
        }

        if (state == DownloadState.COMPLETED) {
            callback.onCallback(RuleConfig.getParameter("ad_" + adType + "_url"));
        } else if (state == DownloadState.FAILED) {
            fetchConfig();
        }
    }

    public static void fetchConfig() {
        // 最多尝试5次
        if (retryCount < 5 && (state == DownloadState.WAITING || state == DownloadState.FAILED)) {
            retryCount++;
            final String appId = AppUtils.getAppId();
            // A missing app id counts as an attempt, marks the state FAILED and answers every
            // registered callback with null.
            if (appId == null || appId.isEmpty()) {
                IxtafenLog.logLibError("IxtafenAd", "IxtafenAppId不能为空");
                state = DownloadState.FAILED;
                final Map<String, ConfigCallback> callbacks = copyCallbacks();
                for (String type : callbacks.keySet()) {
                    final ConfigCallback callback = IxtafenAdConfig.callbacks.get(type);
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
                return;
            }
            final String urlAddress = "https://config.example/apps/" + appId + "/ads.json";
            if (debugMode) {
                IxtafenLog.logLibInfo("IxtafenAd", urlAddress);
            }
            FileDownloader downloader = new FileDownloader();
            // The validator makes prepareFile delete an expired config file, so download fetches
            // it again instead of reporting the cached copy.
            downloader.setCacheFactory((url, file) -> isCacheExpired(url, file));

            // Must be set before download, because a cached file is reported synchronously and the
            // callback then sets COMPLETED, which this line would otherwise overwrite.
            state = DownloadState.DOWNLOADING;
            downloader.download(urlAddress, new FileDownloader.DownloadCallback() {
                @Override
                public void onResult(@NonNull FileDownloader.DownloadRequest request,
                                     @NonNull FileDownloader.DownloadResult result) {
                    // Code 1 progress updates fall through both branches and are ignored.
                    if (result.code == 2) {
                        // A null or unparsable file is only logged by parseRules, and the state
                        // still becomes COMPLETED below.
                        applyConfig(
                                FileUtils.FileContentReader.readStringFromPath(request.path),
                                IxtafenAdConfig.isTestEnabled());
                        state = setState(DownloadState.COMPLETED);
                        // Iterates a copy, so getUrl calls made from inside a callback do not
                        // change the map being walked.
                        final Map<String, ConfigCallback> callbacks = copyCallbacks();
                        for (String adType : callbacks.keySet()) {
                            ValueInfo info = RuleConfig.getParameter("ad_" + adType + "_url");
                            if (info != null) {
                                info.getString();
                            }
                            final ConfigCallback callback = callbacks.get(adType);
                            if (callback != null) {
                                callback.onCallback(info);
                            }
                        }
                        IxtafenLog.logLibInfo("IxtafenAd", "解析内推广告路由成功");
                        // Writes configCache, not the rules just fetched.
                        saveCache();
                    } else if (result.code == -1) {
                        state = setState(DownloadState.FAILED);
                        final Map<String, ConfigCallback> callbacks = copyCallbacks();
                        for (String adType : callbacks.keySet()) {
                            final ConfigCallback callback =
                                    (ConfigCallback) getCallbacks().get(adType);
                            if (callback != null) {
                                callback.onCallback(null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Exceptions from JSON parsing or RuleConfig.init are logged and not rethrown.
     */
    public static void parseRules(@Nullable String content, boolean test) {
        if (content == null) {
            IxtafenLog.logLibError("IxtafenAd", "空的内推广告规则配置");
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            RuleConfig.init(json, test);
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAd", "解析内推广告规则配置失败", e);
        }
    }

    /**
     * 初始化，并在子线程中复制内置配置、加载网络数据。
     */
    public static void init(Context application) {
        // getAndSet lets only the first caller proceed, even when several call at once.
        if (!initialized.getAndSet(true)) {
            AppUtils.init(application);
            FileDownloader.init(application);
            // Absent keys keep the static defaults; parseBoolean turns any value other than true
            // (in any letter case) into false.
            String test =
                    PrefsHelper.getString("ixtafen_ad_is_test", null);
            if (test != null) {
                testMode = Boolean.parseBoolean(test);
            }
            String debug =
                    PrefsHelper.getString("ixtafen_ad_is_debug", null);
            if (debug != null) {
                debugMode = Boolean.parseBoolean(debug);
            }
            loadCache(); // 读取缓存
            // Runs the asset copy and then the fetch off the caller's thread.
            ThreadUtils.runOnBackground(() -> loadAssetsAndFetch(application));
        }
    }

    public static boolean isDebug() {
        return debugMode;
    }
    public static boolean isTest() {
        return testMode;
    }

    /**
     * Copies each file under the ads asset folder into the home path only if it is not already
     * there, so files already on disk are kept. It relies on FileDownloader.init having set
     * homePath, and an IOException skips the remaining files.
     */
    public static void copyAssetConfigs(Context application) {
        try {
            AssetManager mgr = application.getAssets();
            String[] files = mgr.list("ads");
            if (files != null) {
                for (String fname : files) {
                    final String target =
                            FileDownloader.getHomePath() + fname;
                    if (!FileUtils.fileExists(target)) {
                        InputStream is = application.getAssets().open("ads/" + fname);
                        if (is != null) {
                            FileUtils.writeStreamToFile(is, target);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A true result makes prepareFile delete the file. That happens in test mode, when
     * AppUtils.checkFlag is true, for URLs not ending in ads.json, or when the file is older than
     * configCacheTimeMs. For example, with a 60 s cache, a 90 s old file gives 90000 > 60000, so
     * it is stale.
     */
    public static boolean isCacheExpired(String url, File file) {
        // 测试模式下总是重新下载
        if (isTest()) {
            return true;
        }
        if (AppUtils.checkFlag() || !url.endsWith("ads.json")
                || System.currentTimeMillis() - file.lastModified() > configCacheTimeMs) {
            return true;
        }
        return false;
    }

    public static void loadAssetsAndFetch(Context application) {
        copyAssetConfigs(application);
        fetchConfig();
    }

    public static void setConfigCacheTime(int seconds) {
        // Multiplying by 1000L makes the result a long, so 3600 gives 3600000 and large values do
        // not overflow int.
        IxtafenAdConfig.configCacheTimeMs = seconds * 1000L;
    }

    public static void setDebug(boolean isDebug) {
        IxtafenAdConfig.debugMode = isDebug;
    }

    public static void setTest(boolean isTest) {
        IxtafenAdConfig.testMode = isTest;
    }

    /**
     * A null url or urlTest removes that key in org.json, and loadCache later reads it back as
     * null.
     */
    public static synchronized void persistCache() {
        JSONObject config = new JSONObject();
        for (String adType : configCache.keySet()) {
            AdConfigCache cache = configCache.get(adType);
            if (cache != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("url", cache.url);
                    json.put("urlTest", cache.urlTest);
                    json.put("time", cache.time);
                    json.put("timeTest", cache.timeTest);
                    config.put(adType, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        PrefsHelper.putString("ixtafen_ad_config_cache", config.toString());
    }
}
