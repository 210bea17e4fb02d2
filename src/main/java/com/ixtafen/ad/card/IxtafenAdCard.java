/*
 * Manages an in-app promotional card ad: it loads a JSON configuration, decides whether a card may
 * be shown, presents it in a dialog and reports analytics events. init performs one-time setup,
 * then asks IxtafenAdConfig for a remote config URL, downloads the file and parses it, falling
 * back to a bundled asset file when the fetch or parse fails. parseConfig builds a ConfigInfo of
 * locale-resolved AdInfo entries sorted by weight and stores it in the shared static config. The
 * show methods route through requestShow, hasAd and presentAd, which checks the cooldown, offset
 * and show-count limits. ListenerWrapper reports each dialog callback before forwarding it to the
 * caller's listener.
 */
package com.ixtafen.ad.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.ad.core.FileUtils;
import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.log.IxtafenLog;

import app.ads.AdCore;
import app.ads.DataAgentHelper;
import app.ads.GsonProvider;
import app.ads.InnerEvent;
import app.ads.InnerEventBus;
import app.ads.LocaleHelper;
import app.ads.LogUtil;
import app.ads.NativeAdCardDialog;
import app.ads.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内推卡片广告管理
 */
public class IxtafenAdCard {

	/**
	 * Shared downloader used by parseConfig to prefetch the media of the top two weighted ads;
	 * init uses a separate downloader for the config file.
	 */
	public static final FileDownloader downloader = new FileDownloader();

	/**
	 * Resolved once at class load, so analytics calls are skipped entirely when the optional
	 * data-agent class is absent at runtime.
	 */
	public static final boolean hasYfDataAgent = classExists("com.fineboost.sdk.dataacqu.YFDataAgent");
	public static final boolean hasConsole = classExists("com.ixtafen.lib.console.IxtafenConsole");

	/**
	 * Extra key-value pairs copied into every reported event; guarded by its own monitor because
	 * reportAdEvent copies it while setGlobalVariable mutates it.
	 */
	public static final Map<String, Object> globalVariables = new HashMap<>();
	public static ConfigInfo config;
	public static boolean isConfigSuccess = false;
	/**
	 * Wall-clock milliseconds of the last presented card; 0 means no card has been shown yet,
	 * which isShowAllowed treats as past the cooldown.
	 */
	public static long lastShowTime = 0L;
	/**
	 * Starts at 0. isShowAllowed compares it against config.maxShow, and presentAd raises
	 * it by one per shown card.
	 */
	public static int shownCount = 0;
	public static int showTotal = 0;

	/**
	 * When set to a non-empty value, reportAdEvent adds it under the "abtest" key; init sets it to
	 * null when the remote value is not an A/B test, which drops that key.
	 */
	public static String abTest;
	public static String setAbTest(String abTest) {
		IxtafenAdCard.abTest = abTest;
		return abTest;
	}
	/**
	 * Guards the one-time part of init so it runs once even if init is called repeatedly or from
	 * several threads.
	 */
	public static final AtomicBoolean initialized = new AtomicBoolean(false);

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reports each dialog event before forwarding it to the optional caller listener. onShow and
	 * onAdSelect both report "ad_show": the first without an ad, so the event carries ad_id
	 * "card", and the second with the selected ad's ids.
	 */
	public static class ListenerWrapper implements OnNativeAdCardListener {

		public final Context context;
		@Nullable
		public final OnNativeAdCardListener listener;

		public ListenerWrapper(Context context, @Nullable OnNativeAdCardListener listener) {
			this.context = context;
			this.listener = listener;
		}

		@Override
		public void onShow() {
			trackAdEvent(context, "ad_show", true, null);
			if (listener != null)listener.onShow();
		}

		@Override
		public void onAdSelect(AdInfo adInfo) {
			trackAdEvent(context, "ad_show", true, adInfo);
			if (listener != null)listener.onAdSelect(adInfo);
		}

		@Override
		public void onAdClick(AdInfo adInfo) {
			trackAdEvent(context, "ad_click", true, adInfo);
			if (listener != null)listener.onAdClick(adInfo);
		}

		@Override
		public void onClose() {
			trackAdEvent(context, "ad_cancel", true, null);
			if (listener != null)listener.onClose();
		}
	}

	/**
	 * Stores the app id and channel in the settings before init, so init's empty-value check sees
	 * them.
	 */
	public static void init(Context context, String ixtafenAppId, String channel) {
		AdCore.getSettings()
				.setIxtafenAppId(ixtafenAppId)
				.setChannel(channel);
		init(context);
	}

	public static void trackAdEvent(Context context, String actionType, boolean hasAd, AdInfo adInfo) {
		reportAdEvent(context, actionType, hasAd, adInfo);
	}

	/**
	 * 初始化数据统计
	 */
	public static void initYFDataAgent(){
		if(hasYfDataAgent){
			DataAgentHelper.init();
		}
	}

	/**
	 * 上报数据统计
	 */
	public static void reportAdEvent(Context context, String actionType, boolean hasAd, @Nullable AdInfo adInfo) {
		// The global variables are copied under the lock and the event is built on the copy, so
		// the lock is not held during tracking. "ad_call" gets a has_ad/no_ad flag, "ad_show" and
		// "ad_click" get ad fields, and any other action such as "ad_cancel" carries only the base
		// keys.
		if(hasYfDataAgent){
			Map<String, Object> map;
			synchronized (globalVariables) {
				map = new HashMap<>(globalVariables);
			}
			map.put("ad_type","ew_card");
			map.put("app_id", AdCore.getIxtafenAppId());
			if(abTest != null && !abTest.isEmpty()){
				map.put("abtest", abTest);
			}
			if(actionType.equals("ad_call")){
				map.put("flags",hasAd?"has_ad":"no_ad");
			}else if(actionType.equals("ad_show") || actionType.equals("ad_click")){
				if(adInfo != null){
					map.put("ad_id", adInfo.adId);
					map.put("ad_material_type", adInfo.ad_material_type);
					// Material types containing "local" are reported with the fixed material id
					// "local" instead of the configured one.
					if(adInfo.ad_material_type.contains("local")){
						map.put("ad_material_id", "local");
					}else{
						map.put("ad_material_id", adInfo.ad_material_id);
					}
					map.put("ad_group_id", adInfo.ad_group_id);
				}else{
					map.put("ad_id","card");
				}
			}
			DataAgentHelper.track(actionType, map);
		}
	}

	public static boolean classExists(String name) {
		try {
			Class.forName(name);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * 派发销毁事件
	 */
	public static void destroy() {
		// Posts an event with source "IxtafenAdCard" and action "destroy" on the inner event bus;
		// this method holds no other cleanup.
		InnerEventBus.post(new InnerEvent("IxtafenAdCard", "destroy"));
	}

	public static boolean applyConfig(Context context, String configString) {
		return parseConfig(context, configString);
	}

	public static void applyAssetConfig(Context context) {
		loadAssetConfig(context);
	}

	public static boolean getSaveInstanceShowing() {
		return NativeAdCardDialog.sShowing;
	}

	/**
	 * Requires config to be non-null. cdTime is in seconds: with cdTime 30 and a card shown 10 s
	 * ago, 10000 > 30000 is false, so showing is refused. With offset 5, adCount 3 is refused;
	 * with maxShow 2, a third card is refused once shownCount reaches 2.
	 */
	public static boolean isShowAllowed(int adCount) {
		boolean cdTime = System.currentTimeMillis() - lastShowTime > config.cdTime * 1000L;
		return adCount >= config.offset &&
				((lastShowTime == 0L) || cdTime) &&
				shownCount < config.maxShow;
	}

	/**
	 * Without a parsed remote config this starts init and returns false, so the first call always
	 * reports no ad.
	 */
	public static boolean hasAd(Context context) {
		if (isConfigSuccess && config != null) {
			return config.canShow(context);
		}
		init(context);
		return false;
	}

	/**
	 * With a remote config the callback runs on the caller's thread. Otherwise the asset config is
	 * loaded on a background task and the callback runs later on the main thread.
	 */
	public static void hasAd(Context context, BooleanCallback callback) {
		if (isConfigSuccess) {
			callback.onResult(config.canShow(context));
		} else {
			TaskExecutor.execute(() -> loadAndNotify(context, callback));
		}
	}

	public static void init(Context context) {
		// getAndSet flips the flag atomically, so only the first caller does the setup below.
		if (!initialized.getAndSet(true)) {
			String ixtafenAppId = AdCore.getIxtafenAppId();
			String channel = AdCore.getChannel();
			if (ixtafenAppId == null || ixtafenAppId.isEmpty() || channel == null || channel.isEmpty()) {
				IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！");
			}
			AdCore.getSettings().getPluginConfig().setEnabled(true);
			IxtafenAdConfig.init(context);// 初始化配置
			registerConsoleSwitches();
		}

		// Runs on every init call until a remote config succeeds, so later calls retry the fetch.
		if (!isConfigSuccess) {
			IxtafenAdConfig.getUrl("card", new IxtafenAdConfig.ConfigCallback() {
				@Override
				public void onCallback(@Nullable ValueInfo valueInfo) {
					if (valueInfo != null) {
						setAbTest(valueInfo.isABTest ? valueInfo.abTestName:null);

						FileDownloader downloaderOnce = new FileDownloader();
						downloaderOnce.download(valueInfo.getString(),
								new FileDownloader.DownloadCallback() {
									@Override
									public void onResult(@NonNull FileDownloader.DownloadRequest request,
									                      @NonNull FileDownloader.DownloadResult result) {
										int code = result.code;
										// Code 2 leads to reading the downloaded file and code -1
										// to the asset fallback; any other code leaves the state
										// unchanged.
										if (code == 2) {
											String content = FileUtils.FileContentReader.readStringFromPath(request.path);
											// An unreadable file is deleted; the null content then
											// makes applyConfig return false, which falls through
											// to the asset config.
											if (content == null) {
												FileUtils.deleteFile(request.path);
											}
											if (applyConfig(context, content)) {
												// Only a successfully parsed remote config sets this
												// flag; the asset fallback never does, so hasAd
												// keeps retrying init.
												isConfigSuccess = true;
											} else {
												applyAssetConfig(context);
											}
										} else if (code == -1) {
											applyAssetConfig(context);
										}
									}
								}
						);
					} else {
						applyAssetConfig(context);
					}
				}
			});
		}
	}

	/**
	 * @param forceShow 是否强制显示
	 * @param adCount 操作数
	 * @param context 上下文
	 * @param listener 回调
	 * @param hasAd 是否有广告
	 */
	public static void presentAd(boolean forceShow, int adCount, Context context, OnNativeAdCardListener listener, boolean hasAd) {
		IxtafenLog.logLibInfo("IxtafenAdCard", "hasAd=" + hasAd);

		// forceShow skips all limits from isShowAllowed. Each call reports one "ad_call" event
		// flagged with whether a card was shown.
		if (hasAd && (forceShow || isShowAllowed(adCount))) {
			reportAdEvent(context, "ad_call", true, null);// ad_call
			// 展示新卡片
			NativeAdCardDialog dialog = new NativeAdCardDialog(context, config);
			dialog.setListener2(new ListenerWrapper(context, listener));
			dialog.show();
			// Bookkeeping happens right after show(), so the cooldown counts from when the dialog
			// is opened.
			lastShowTime = System.currentTimeMillis();
			showTotal++;
			shownCount++;
		} else {
			reportAdEvent(context, "ad_call", false, null);// ad_call
		}
	}

	public static boolean show(Context context) {
		// Forced shows pass adCount -1; it is never checked because forceShow short-circuits
		// isShowAllowed.
		return requestShow(context, true, -1, null);
	}

	public static boolean show(Context context, OnNativeAdCardListener listener) {
		return requestShow(context, true, -1, listener);
	}

	public static boolean showOnResume(Context context, int adCount) {
		return requestShow(context, false, adCount, null);
	}

	public static boolean showOnResume(Context context, int adCount, OnNativeAdCardListener listener) {
		return requestShow(context, false, adCount, listener);
	}

	public static void loadAssetConfig(Context context) {
		try {
			// An existing config, remote or earlier asset, takes priority, so the asset file only
			// fills an empty slot. The local variable below shadows the static field.
			if (config != null) {
				return;
			}
			InputStream inputStream = context.getAssets().open("ixtafen_ad_card_config.json");
			String config = FileUtils.FileContentReader.readStreamString(inputStream);
			parseConfig(context, config);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadAndNotify(Context context, BooleanCallback callback) {
		loadAssetConfig(context);
		mainHandler.post(() -> notifyHasAd(callback, context));
	}

	public static void notifyHasAd(BooleanCallback callback, Context context) {
		if (config != null) {
			callback.onResult(config.canShow(context));
		} else {
			callback.onResult(false);
		}
		// Calling init after answering starts the remote fetch if no remote config has succeeded
		// yet.
		init(context);
	}

	public interface BooleanCallback {
		void onResult(boolean result);
	}

	public static boolean requestShow(Context context, boolean forceShow, int adCount, OnNativeAdCardListener listener) {
		hasAd(context, hasAd -> presentAd(forceShow, adCount, context, listener, hasAd));
		// Returns true regardless of the outcome; whether a card appears is decided asynchronously
		// in presentAd.
		return true;
	}

	/**
	 * Any missing required key or bad type throws, is caught below and returns false. config is
	 * assigned only at the end, so a failed parse keeps the previous config.
	 */
	public static boolean parseConfig(Context context, @Nullable String configStr) {
		try {
			if (configStr == null) {
				IxtafenLog.logLibError("IxtafenAdCard", "配置为null");
				return false;
			}

			JSONObject object = new JSONObject(configStr);

			String title = LocaleHelper.getLocalizedString(object.getJSONObject("title"));
			// The top-level button text is not stored on ConfigInfo; it only serves as the per-ad
			// fallback when a locale has no "button".
			String button = LocaleHelper.getLocalizedString(object.getJSONObject("button"));
			int cdTime = object.getInt("cdTime");
			boolean isOpen = object.getBoolean("isOpen");
			int offset = object.getInt("offset");
			int maxShow = object.getInt("maxShow");
			int loopCount = object.getInt("loopCount");
			int closeStartDelay = object.getInt("closeStartDelay");

			ConfigInfo configInfo = new ConfigInfo();
			configInfo.isOpen = isOpen;
			configInfo.title = title;
			configInfo.cdTime = cdTime;
			configInfo.offset = offset;
			configInfo.maxShow = maxShow;
			configInfo.loopCount = loopCount;
			configInfo.closeStartDelay = closeStartDelay;

			JSONArray configs = object.getJSONArray("configs");
			int length = configs.length();
			for (int i = 0; i < length; i++) {
				JSONObject adInfo = configs.getJSONObject(i);

				int weight = adInfo.getInt("weight");
				String adId = adInfo.getString("ad_id");
				String link = null;
				if (adInfo.has("link")) {
					link = adInfo.getString("link");
					// The creative value is appended only to links for a specific tracking host
					// that already have a query string, e.g. "…?a=1" becomes "…?a=1&creative=X".
					String ixtafenCreative = AdCore.getAttribution().getCreative();
					if (ixtafenCreative != null && !ixtafenCreative.isEmpty()
							&& link.startsWith("https://app.adjust.com") && link.contains("?")) {
						link += "&creative=" + ixtafenCreative;
					}
				}

				String pkg = adInfo.has("pkg") ? adInfo.getString("pkg") : null;

				// Entries without a package name, or whose locales have no target locale below,
				// are skipped without failing the whole parse.
				if (pkg == null || pkg.isEmpty()) {
					continue;
				}

				// 多语言部分
				JSONObject locales = adInfo.getJSONObject("locales");
				JSONObject def = LocaleHelper.getDefaultLocale(locales);
				JSONObject target = LocaleHelper.getTargetLocale(locales);
				if (target == null) {
					continue;
				}

				String caption = target.getString("caption");
				String alternativeText = target.getString("alternativeText");
				String mime = target.getString("mime");
				String url = target.getString("url");

				AdInfo ad = new AdInfo();
				ad.adId = adId;
				ad.url = url;
				ad.ad_group_id = adInfo.getString("adgroup_id");// adgroupId
				// The fallback getString is evaluated before optString runs, so every entry needs
				// a top-level "file_id" even when the locale supplies its own.
				ad.ad_material_id = target.optString("file_id", adInfo.getString("file_id"));// 素材id
				ad.adType = adInfo.getString("ad_type");// 素材类型
				ad.caption = caption;
				ad.desc = alternativeText;
				ad.pkg = pkg;
				ad.link = link;
				ad.weight = weight;
				ad.mime = mime;
				ad.hash = target.getString("hash");
				if (def != null) {
					ad.defHash = def.getString("hash");
				}
				if (adInfo.has("localFirst")) {
					ad.localFirst = adInfo.getBoolean("localFirst");
				}

				// A mime containing "image" makes the URL the image (type 1). Otherwise it is a
				// video (type 0) and the image comes from previewUrl, else thumbnail, else stays
				// unset.
				if (mime.contains("image")) {
					ad.img = url;
					ad.type = 1;
				} else {
					ad.video = url;
					ad.type = 0;
					if (target.has("previewUrl")) {
						ad.img = target.getString("previewUrl");
					} else if (target.has("thumbnail")) {
						ad.img = target.getString("thumbnail");
					}
				}

				String button1 = target.has("button") ? target.getString("button") : button;
				String title1 = target.has("title") ? target.getString("title") : title;

				ad.button = button1;
				ad.title = title1;

				configInfo.addAdInfo(context, ad);
			}

			// Sorts by descending weight: weights 5, 20, 10 become 20, 10, 5.
			Collections.sort(configInfo.adList, new Comparator<AdInfo>() {
				@Override
				public int compare(AdInfo o1, AdInfo o2) {
					return Integer.compare(o2.weight, o1.weight);
				}
			});

			// Prefetches at most the two highest-weighted ads; with fewer ads the size check skips
			// the missing slots.
			for (int i = 0; i < 2; i++) {
				if (i < configInfo.adList.size()) {
					AdInfo ad = configInfo.adList.get(i);
					downloader.download(ad.url);
				}
			}

			config = configInfo;

			if (AdCore.isDebug()) {
				LogUtil.logInfo("IxtafenAdCard", "解析配置成功:" + GsonProvider.get().toJson(config));
			}

			return true;
		} catch (Exception e) {
			IxtafenLog.logLibError("IxtafenAdCard", "解析配置失败", e);
		}

		return false;
	}

	public static void registerConsoleSwitches() {
		if (hasConsole) {
			// Guarded by hasConsole so the console class is only used when it was found at class
			// load; both switch callbacks override nothing.
			IxtafenConsole.registerSwitch("内推卡片广告测试模式", new SwitchCallback() {});
			IxtafenConsole.registerSwitch("内推卡片广告详细日志", new SwitchCallback() {});
		}
	}

	public static void setDebug(boolean debug) {
		IxtafenAdConfig.setDebug(debug);
	}

	/**
	 * A null value removes the key, so it is no longer sent with events.
	 */
	public static synchronized void setGlobalVariable(@NonNull String key, @Nullable Object value) {
		synchronized (globalVariables) {
			if (value == null) {
				globalVariables.remove(key);
			} else {
				globalVariables.put(key, value);
			}
		}
	}

	public static void setTest(boolean debug) {
		IxtafenAdConfig.setTest(debug);
	}
}
