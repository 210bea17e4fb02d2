/*
 * Holds the SDK's local start-up settings: keys, channel, region, debug and event switches,
 * per-plugin flags and per-category log flags, filled by chained setters and then by
 * init(Context). init layers its sources in a fixed order: first an optional JSON asset, read only
 * after enableJsonConfig(); then either a config saved in shared preferences by saveToAdmin or, if
 * none is saved, two system properties, which set only the debug and log flags; and last a default
 * for configMode chosen from inChina. The setters for debug and log flags also push each value
 * into IxtafenLog, so the logger follows the stored state.
 */
package com.ixtafen.lib.core.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;

import common.util.JsonUtil;
import common.util.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLocalConfig {

  /**
   * Shared-preferences key under which saveToAdmin writes the whole config as JSON and
   * initFromAdmin reads it back.
   */
  public static final String SHARED_KEY_ADMIN = "sdk_local_config_admin";

  @Nullable
  private String adjustKey;
  @Nullable
  private String channel;
  @Nullable
  private String ixtafenAppId;
  @Nullable
  private String ltvAdjustToken;
  @Nullable
  private String umengKey;
  @Nullable
  private String umengPushSecret;

  /**
   * Both nested configs are final and edited in place; their getters hand out the live instance,
   * so a caller's changes alter this config.
   */
  private final PluginConfig pluginConfig = new PluginConfig();
  private final LogCatConfig logCatConfig = new LogCatConfig();
  private final Map<String, String> customConfig = new HashMap<>();
  /**
   * Empty means unset: at its end init replaces an empty or null mode with a region-based default.
   */
  private String configMode = "";
  private boolean inChina = false;
  private boolean isDebug = false;
  private boolean isAutoEvent = true;
  private boolean canInitEvent = true;
  private boolean canInitConfig = true;
  private boolean isAutoCheckNetwork = false;
  /**
   * Off by default, so init skips the asset file unless enableJsonConfig ran first.
   */
  private boolean isEnableJsonConfig = false;


  /**
   * 通过反射读取系统属性
   */
  @Nullable
  private static String getSystemProperty(String propName) {
    // android.os.SystemProperties is not public SDK, so its static get(String) is reached by
    // reflection; any lookup or invoke failure prints the trace and yields null, which init treats
    // like an unset property.
    try {

      Class<?> SystemProperties = Class.forName("android.os.SystemProperties");

      Method get = SystemProperties.getMethod("get", String.class);

      Object value = get.invoke(null, propName);
      if (value != null) {
        return value.toString();
      }

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 使用admin工程中用于开发调试配置读取
   */
  @Nullable
  private SdkLocalConfig initFromAdmin() {
    // A missing or empty entry means no admin config was saved, and init then falls back to the
    // system properties.
    String curr = SharedPrefsUtil.getString(SHARED_KEY_ADMIN, null);
    if (curr == null || curr.isEmpty()) {
      return null;
    }

    // Deserializes a full instance, but init copies only its debug flag and log flags from it; a
    // malformed stored string is swallowed and counts as absent.
    try {
      return JsonUtil.get().fromJson(curr, SdkLocalConfig.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * 使用本地配置文件
   */
  @Nullable
  private JSONObject initFromAssets(Context context) {
    // Reads the whole asset into memory in 8192-byte chunks before parsing. A missing asset
    // surfaces as IOException and returns null silently; an empty file also returns null, while
    // malformed JSON is logged as an error and returns null.
    try (InputStream inputStream = context.getAssets().open("ixtafen_sdk_init_config.json");
         ByteArrayOutputStream outputStream = inputStream == null ? null : (new ByteArrayOutputStream())) {
      if (inputStream == null) return null;
      byte[] buf = new byte[8192];

      int len;
      while((len = inputStream.read(buf)) != -1) {
        outputStream.write(buf, 0, len);
      }
      // Decodes the bytes with the platform default charset.
      String str = outputStream.toString();
      if (str.isEmpty()) return null;

      return new JSONObject(str);
    } catch (IOException ignored) {
    } catch (JSONException e) {
      e.printStackTrace();
      IxtafenLog.e("解析Json配置出错", e);
    }
    return null;
  }

  /**
   * Returns the stored value for a present key; JSONObject.getBoolean also accepts the strings
   * "true" and "false" in any case, and any other value throws, is printed and falls back to
   * defaultValue. Callers pass the current field as default, so {"isDebug":"yes"} or a missing key
   * leaves the field unchanged.
   */
  private boolean optBoolean(JSONObject json, @NonNull String key, boolean defaultValue) {
    if (json.has(key)) {
      try {
        return json.getBoolean(key);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return defaultValue;
  }


  @Nullable
  private String optString(JSONObject json, @NonNull String key, @Nullable String defaultValue) {
    if (json.has(key)) {
      try {
        return json.getString(key);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return defaultValue;
  }


  public boolean canInitConfig() {
    return canInitConfig;
  }

  public boolean canInitEvent() {
    return canInitEvent;
  }


  @Nullable
  public String getAdjustKey() {
    return adjustKey;
  }

  @Nullable
  public String getChannel() {
    return channel;
  }

  public String getConfigMode() {
    return configMode;
  }

  @Nullable
  public String getCustomConfig(@NonNull String key) {
    return customConfig.get(key);
  }

  @Nullable
  public String getIxtafenAppId() {
    return ixtafenAppId;
  }

  public LogCatConfig getLogCatConfig() {
    return logCatConfig;
  }

  @Nullable
  public String getLtvAdjustToken() {
    return ltvAdjustToken;
  }

  public PluginConfig getPluginConfig() {
    return pluginConfig;
  }

  @Nullable
  public String getUmengKey() {
    return umengKey;
  }

  @Nullable
  public String getUmengPushSecret() {
    return umengPushSecret;
  }

  public boolean isAutoCheckNetwork() {
    return isAutoCheckNetwork;
  }

  public boolean isAutoEvent() {
    return isAutoEvent;
  }

  public boolean isDebug() {
    return isDebug;
  }

  public boolean isInChina() {
    return inChina;
  }


  /**
   * 使用Json配置
   */
  public void enableJsonConfig() {
    // Has effect only when called before init, which is the only reader of this flag.
    isEnableJsonConfig = true;
  }



  public void init(Context context) {
    SdkLocalConfig config;
    // Each JSON field defaults to its current value, so keys absent from the asset keep whatever
    // the setters set before init.
    JSONObject json = isEnableJsonConfig ? initFromAssets(context) : null;
    if (json != null) {
      // These assignments bypass setUmengKey and setAdjustKey, so a key read here does not switch
      // on its plugin flag; the pluginConfig object below handles that.
      umengKey = optString(json, "umengKey", this.umengKey);
      umengPushSecret = optString(json, "umengPushSecret", this.umengPushSecret);
      adjustKey = optString(json, "adjustKey", this.adjustKey);
      ixtafenAppId = optString(json, "ixtafenAppId", this.ixtafenAppId);
      ltvAdjustToken = optString(json, "ltvAdjustToken", this.ltvAdjustToken);
      configMode = optString(json, "configMode", this.configMode);
      channel = optString(json, "channel", this.channel);
      inChina = optBoolean(json, "inChina", this.inChina);

      // isDebug is assigned directly, so IxtafenLog is not told here; the step below normally
      // calls setDebug and overrides it, e.g. a JSON isDebug of true with no admin config and
      // neither property set ends as setDebug(false).
      isDebug = optBoolean(json, "isDebug", this.isDebug);
      isAutoEvent = optBoolean(json, "isAutoEvent", this.isAutoEvent);
      canInitEvent = optBoolean(json, "canInitEvent", this.canInitEvent);
      canInitConfig = optBoolean(json, "canInitConfig", this.canInitConfig);
      isAutoCheckNetwork = optBoolean(json, "isAutoCheckNetwork", this.isAutoCheckNetwork);


      // A missing or non-object pluginConfig is skipped; each flag is copied per key with its
      // current value as default. Only umeng, adjust and yfEvent have setters, the rest are
      // assigned as fields with the same effect.
      JSONObject jPlugin = json.optJSONObject("pluginConfig");
      if (jPlugin != null) {
        pluginConfig.setUmeng(optBoolean(jPlugin, "umeng", pluginConfig.umeng));
        pluginConfig.setAdjust(optBoolean(jPlugin, "adjust", pluginConfig.adjust));
        pluginConfig.ars = optBoolean(jPlugin, "ars", pluginConfig.ars);
        pluginConfig.billing = optBoolean(jPlugin, "billing", pluginConfig.billing);
        pluginConfig.firebase = optBoolean(jPlugin, "firebase", pluginConfig.firebase);
        pluginConfig.setYfEvent(optBoolean(jPlugin, "yfEvent", pluginConfig.yfEvent));
        pluginConfig.taichi = optBoolean(jPlugin, "taichi", pluginConfig.taichi);
        pluginConfig.aro = optBoolean(jPlugin, "aro", pluginConfig.aro);
        pluginConfig.ltvAd = optBoolean(jPlugin, "ltvAd", pluginConfig.ltvAd);
      }

      JSONObject jLog = json.optJSONObject("logCatConfig");
      if (jLog != null) {
        // Going through the setters, not the fields, keeps the IxtafenLog switches in step with
        // the stored flags.
        logCatConfig.setAdLog(optBoolean(jLog, "adLog", logCatConfig.adLog));
        logCatConfig.setConfigLog(optBoolean(jLog, "configLog", logCatConfig.configLog));
        logCatConfig.setBillingLog(optBoolean(jLog, "billingLog", logCatConfig.billingLog));
        logCatConfig.setEventLog(optBoolean(jLog, "eventLog", logCatConfig.eventLog));
        logCatConfig.setLibLog(optBoolean(jLog, "libLog", logCatConfig.libLog));
        logCatConfig.setSdkLog(optBoolean(jLog, "sdkLog", logCatConfig.sdkLog));
      }
    }

    // An admin config, when present, wins over the asset for debug and every log flag because it
    // is applied afterwards; its other fields are ignored.
    if ((config = initFromAdmin()) != null) {
      setDebug(config.isDebug);

      logCatConfig.setAdLog(config.logCatConfig.getAdLog());
      logCatConfig.setBillingLog(config.logCatConfig.getBillingLog());
      logCatConfig.setSdkLog(config.logCatConfig.getSdkLog());
      logCatConfig.setEventLog(config.logCatConfig.getEventLog());
      logCatConfig.setConfigLog(config.logCatConfig.getConfigLog());
      logCatConfig.setLibLog(config.logCatConfig.getLibLog());

    } else {
      // The system properties are consulted only when no admin config is stored. A non-empty
      // debug.ixtafen.sdk.debug wins and is parsed with Boolean.parseBoolean, so "1" means false
      // there; debug.ixtafen.log accepts "true" or "1", and anything else, including absent, turns
      // debug off.
      try {
        String debug = getSystemProperty("debug.ixtafen.sdk.debug");
        if (debug != null && !debug.isEmpty()) {
          setDebug(Boolean.parseBoolean(debug));
        } else {
          String systemProperty = getSystemProperty("debug.ixtafen.log");
          setDebug("true".equals(systemProperty) || "1".equals(systemProperty));
        }
      } catch (Exception e) {
        IxtafenLog.e("解析SystemProperty失败", e);
      }
    }


    // 初始化配置参数
    if (this.configMode == null || this.configMode.isEmpty()) {
      if (isInChina()) {
        configMode = "umeng";
      } else {
        configMode = "firebase";
      }
    }
  }

  public SdkLocalConfig putCustomConfig(@NonNull String key, @NonNull String value) {
    // A repeated key replaces the earlier value.
    customConfig.put(key, value);
    return this;
  }

  /**
   * 保存配置
   * 保存到Admin 工程
   */
  public void saveToAdmin() {
    IxtafenLog.i("【debug】saveToAdmin");
    // Serializes this whole instance through JsonUtil so initFromAdmin can read it back on a later
    // init.
    SharedPrefsUtil.putString(SHARED_KEY_ADMIN, JsonUtil.get().toJson(this));
  }

  public SdkLocalConfig setAdjustKey(@Nullable String adjustKey) {
    this.adjustKey = adjustKey;
    // Only a non-empty key turns the adjust plugin on; null or empty leaves the flag as it was and
    // never turns it off.
    if (!TextUtils.isEmpty(adjustKey)) {
      getPluginConfig().setAdjust(true);
    }
    return this;
  }

  public SdkLocalConfig setAutoEvent(boolean autoEvent) {
    isAutoEvent = autoEvent;
    return this;
  }

  public SdkLocalConfig setChannel(@Nullable String channel) {
    this.channel = channel;
    return this;
  }

  public SdkLocalConfig setConfigMode(@NonNull String configMode) {
    this.configMode = configMode;
    return this;
  }

  public SdkLocalConfig setDebug(boolean debug) {
    // The flag and IxtafenLog are kept in step here; assigning isDebug directly would skip the
    // logger.
    isDebug = debug;
    IxtafenLog.setDebug(debug);
    return this;
  }

  public SdkLocalConfig setIxtafenAppId(@Nullable String ixtafenAppId) {
    this.ixtafenAppId = ixtafenAppId;
    return this;
  }

  public SdkLocalConfig setInChina(boolean inChina) {
    this.inChina = inChina;
    return this;
  }

  public SdkLocalConfig setIsAutoCheckNetwork(boolean autoCheckNetwork) {
    isAutoCheckNetwork = autoCheckNetwork;
    return this;
  }

  public SdkLocalConfig setLtvAdjustToken(@Nullable String ltvAdjustToken) {
    this.ltvAdjustToken = ltvAdjustToken;
    return this;
  }

  public SdkLocalConfig setUmengKey(@Nullable String umengKey) {
    this.umengKey = umengKey;
    // As in setAdjustKey, a non-empty key enables the umeng plugin flag and an empty one leaves it
    // unchanged.
    if (!TextUtils.isEmpty(umengKey)) {
      getPluginConfig().setUmeng(true);
    }
    return this;
  }

  public SdkLocalConfig setUmengPushSecret(@Nullable String umengPushSecret) {
    this.umengPushSecret = umengPushSecret;
    return this;
  }

  /**
   * Builder-style overload of the no-argument canInitConfig(); this form sets the flag and returns
   * this.
   */
  public SdkLocalConfig canInitConfig(boolean canInitConfig) {
    this.canInitConfig = canInitConfig;
    return this;
  }

  public SdkLocalConfig canInitEvent(boolean canInitEvent) {
    this.canInitEvent = canInitEvent;
    return this;
  }

  /**
   * Per-plugin enable flags: taichi, aro and ltvAd start on and the rest start off. Fields are
   * public, and the three setters only assign and return this for chaining.
   */
  public static class PluginConfig {
    public boolean umeng = false;
    public boolean adjust = false;
    public boolean firebase = false;
    public boolean yfEvent = false;
    public boolean ars = false;
    public boolean billing = false;
    public boolean taichi = true;
    public boolean aro = true;
    public boolean ltvAd = true;

    public PluginConfig setAdjust(boolean adjust) {
      this.adjust = adjust;
      return this;
    }

    public PluginConfig setUmeng(boolean umeng) {
      this.umeng = umeng;
      return this;
    }

    public PluginConfig setYfEvent(boolean yfEvent) {
      this.yfEvent = yfEvent;
      return this;
    }
  }

  /**
   * Per-category logging flags; each setter mirrors its value into IxtafenLog, so assigning a
   * field directly would leave the logger out of step.
   */
  public static class LogCatConfig {
    /**
     * Field initializers do not call IxtafenLog, so these defaults reach the logger only once a
     * setter runs, as init does when the asset has a logCatConfig object or an admin config is
     * stored.
     */
    public boolean adLog = true;
    public boolean billingLog = false;
    public boolean sdkLog = true;
    public boolean eventLog = false;
    public boolean configLog = false;
    public boolean libLog = false;

    public boolean getAdLog() {
      return adLog;
    }

    public LogCatConfig setAdLog(boolean adLog) {
      this.adLog = adLog;
      IxtafenLog.setAdLog(adLog);
      return this;
    }

    public boolean getBillingLog() {
      return billingLog;
    }

    public LogCatConfig setBillingLog(boolean billingLog) {
      this.billingLog = billingLog;
      IxtafenLog.setBillingLog(billingLog);
      return this;
    }

    public boolean getSdkLog() {
      return sdkLog;
    }

    public LogCatConfig setSdkLog(boolean sdkLog) {
      this.sdkLog = sdkLog;
      IxtafenLog.setSdkLog(sdkLog);
      return this;
    }

    public boolean getEventLog() {
      return eventLog;
    }

    public LogCatConfig setEventLog(boolean eventLog) {
      this.eventLog = eventLog;
      IxtafenLog.setEventLog(eventLog);
      return this;
    }

    public boolean getLibLog() {
      return libLog;
    }

    public LogCatConfig setLibLog(boolean libLog) {
      this.libLog = libLog;
      IxtafenLog.setLibLog(libLog);
      return this;
    }

    public boolean getConfigLog() {
      return configLog;
    }

    public LogCatConfig setConfigLog(boolean configLog) {
      this.configLog = configLog;
      IxtafenLog.setConfigLog(configLog);
      return this;
    }
  }

}
