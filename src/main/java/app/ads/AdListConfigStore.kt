/*
 * Fetches and parses the grid-ad config once and keeps it in one shared ConfigInfo. getConfigInfo
 * starts a load when nothing is cached and returns at once, so early callers get null. The load
 * asks IxtafenAdConfig for the list url and downloads the file, and parse turns its JSON into a
 * ConfigInfo filled with AdInfo entries. The volatile loading flag stops a second request from
 * starting while one is in flight.
 */
package app.ads

import com.ixtafen.ad.core.FileDownloader
import com.ixtafen.ad.core.FileUtils
import com.ixtafen.ad.core.IxtafenAdConfig
import com.ixtafen.ad.core.info.AdType
import com.ixtafen.ad.list.info.AdInfo
import com.ixtafen.ad.list.info.ConfigInfo
import com.ixtafen.lib.log.IxtafenLog
import org.json.JSONObject

/**
 * The config of the ads placed in the template grid: its url comes from the rules parameter
 * "ad_list_url"; the file holds the placement (count, offset, repeat, interval, interval2) and the
 * ads ("configs", as in the card config). Loaded on first request; null until loaded.
 */
class AdListConfigStore private constructor() {
  @Volatile
  private var configInfo: ConfigInfo? = null
  @Volatile
  private var loading = false

  fun getConfigInfo(): ConfigInfo? {
    // Returns the current value without waiting; a load started here publishes its result later
    // through the download callback.
    if (configInfo == null) {
      load()
    }
    return configInfo
  }

  private fun load() {
    // With no app context nothing starts and the flag stays clear, so a later call can try again.
    val context = AppUtils.getContext() ?: return
    if (loading) return
    loading = true
    IxtafenAdConfig.init(context)
    IxtafenAdConfig.getUrl(AdType.LIST) { value ->
      val url = value?.getString()
      // A missing or empty url clears the flag, so the next request asks again.
      if (url.isNullOrEmpty()) {
        loading = false
        return@getUrl
      }
      FileDownloader().download(url, object : FileDownloader.DownloadCallback() {
        override fun onResult(request: FileDownloader.DownloadRequest, result: FileDownloader.DownloadResult) {
          // Code 2 reads and parses the downloaded file and deletes it when parsing yields null;
          // code -1 only clears the flag.
          if (result.code == 2) {
            val content = FileUtils.FileContentReader.readStringFromPath(request.path)
            configInfo = content?.let { parse(it) }
            if (configInfo == null) FileUtils.deleteFile(request.path)
            loading = false
          } else if (result.code == -1) {
            loading = false
          }
        }
      })
    }
  }

  private fun parse(content: String): ConfigInfo? {
    val context = AppUtils.getContext() ?: return null
    return try {
      val obj = JSONObject(content)
      val info = ConfigInfo()
      info.count = obj.optInt("count", info.count)
      info.offset = obj.optInt("offset", info.offset)
      info.repeat = obj.optBoolean("repeat", info.repeat)
      info.interval = obj.optInt("interval", info.interval)
      info.interval2 = obj.optInt("interval2", info.interval2)
      val configs = obj.getJSONArray("configs")
      for (i in 0 until configs.length()) {
        val item = configs.getJSONObject(i)
        val pkg = item.optString("pkg")
        // An entry is skipped when it has no package or no locale block is chosen for it. A kept
        // entry missing ad_id, mime or url throws, which fails the whole parse to null.
        val target = LocaleHelper.getTargetLocale(item.getJSONObject("locales"))
        if (pkg.isEmpty() || target == null) continue
        val ad = AdInfo()
        ad.pkg = pkg
        ad.adId = item.getString("ad_id")
        ad.weight = item.optInt("weight", 1)
        ad.link = item.optString("link").takeIf { it.isNotEmpty() }
        ad.ad_group_id = item.optString("adgroup_id")
        // The locale's own file_id wins, and the entry-level file_id is the fallback.
        ad.ad_material_id = target.optString("file_id", item.optString("file_id"))
        ad.adType = item.optString("ad_type")
        ad.caption = target.optString("caption")
        ad.desc = target.optString("alternativeText")
        ad.mime = target.getString("mime")
        ad.url = target.getString("url")
        ad.hash = target.optString("hash")
        ad.localFirst = item.optBoolean("localFirst")
        // A mime containing "image" makes an image ad from url; any other makes a video whose
        // picture is previewUrl, else thumbnail.
        if (ad.mime!!.contains("image")) {
          ad.img = ad.url
          ad.type = AdInfo.TYPE_IMAGE
        } else {
          ad.video = ad.url
          ad.type = AdInfo.TYPE_VIDEO
          ad.img = target.optString("previewUrl").takeIf { it.isNotEmpty() } ?: target.optString("thumbnail")
        }
        info.addAdInfo(context, ad)
      }
      info.refresh(context)
      info
    } catch (e: Exception) {
      IxtafenLog.logLibError("AdListConfigStore", "list config: " + e.message)
      null
    }
  }

  companion object {
    @JvmStatic
    val instance = AdListConfigStore()
  }
}
