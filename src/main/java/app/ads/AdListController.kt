/*
 * Decides which native list ads go at which list positions, and swaps a clicked ad for one whose
 * URL has not been shown or clicked. Every instance shares one static allAds list. init() fills it
 * from AdListConfigStore and a timer retries while it is empty. Each instance keeps its own
 * shownAds and clickedAds. pickAd places ads at the configured offset and then at randomized gaps.
 * handleClick zeroes the clicked ad's weight, re-sorts allAds, opens the link or store page and
 * returns a replacement. Weights live on the shared AdInfo objects, because AdEntry.copy keeps the
 * same nativeAd.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.WorkerThread
import com.ixtafen.ad.list.info.AdInfo

/**
 * 图文广告列表专属广告管理器
 */
class AdListController(val listener: ReadyCallback) {
  /**
   * Polled on each timer tick; the timer only stops once this reports true and allAds is
   * non-empty.
   */
  interface ReadyCallback {
    @get:WorkerThread
    val isReady: Boolean
  }

  /**
   * Entries currently inserted, in order; its size is the allAds index pickAd takes next.
   */
  private val shownAds = ArrayList<AdEntry>()
  private val clickedAds = ArrayList<AdEntry>()

  /**
   * Gap from the last shown ad to the next one; reseeded by init and by each ad pickAd places.
   */
  private var nextInterval = 3

  var isLoadScheduled = false

  // 定时重试初始化广告列表，列表可用且监听方就绪后停止
  private val loadTimer: IntervalTimer = object : IntervalTimer() {
    // Each tick retries init while allAds is empty; isLoadScheduled is already set, so init's own
    // scheduleLoad call does not restart the timer.
    override fun onTick() {
      if (allAds.size == 0) {
        init()
        if (allAds.size > 0 && listener.isReady) {
          stop()
        }
      } else if (listener.isReady) {
        stop()
      }
    }
  }

  fun handleClick(context: Context, info: AdEntry): AdEntry? {
    trackEvent("ad_click", info)
    if (isExhausted) {
      // 全部展示过一轮了，广告权重重置为1
      resetWeights()
    }

    // 点击的广告权重变为0
    info.nativeAd.weight = 0

    // 按权重升序排列（权重为0的排在最前）
    allAds.sortWith(Comparator { a, b -> WeightComparator(a, b) })
    // With a null or empty link the store page is opened instead, so pkg must be non-null or !!
    // throws.
    val link = info.nativeAd.link
    if (link == null || link.isEmpty()) {
      openMarket(context, info.nativeAd.pkg!!)
    } else {
      try {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      } catch (e: Exception) {
        // 无法打开链接时忽略
      }
    }

    // 从后往前遍历，寻找与所有已展示和已点击过的广告推广链接不同的广告
    var replacement: AdEntry? = null
    // Scans from the end because allAds is sorted by ascending weight, so higher-weight ads are
    // tried first and the just-clicked weight-0 ad last.
    for (i in allAds.indices.reversed()) {
      val entry = allAds[i]

      // Example: 5 ads, 3 shown and 2 clicked gives 2 == 5 - 3, so the clicked URLs are forgotten
      // and can be offered again.
      if (clickedAds.size == allAds.size - shownAds.size) {
        // 已广告链接已全部点击，清空已点击列表
        clickedAds.clear()
      }

      // 当前广告是否已展示？
      if (!hasShownUrl(entry)) {
        // 是否已点击？
        if (!hasClickedUrl(entry)) {
          // 找到替换广告了
          replacement = entry.copy()
          break
        }
      }
    }
    // 未找到替换广告
    if (replacement == null) {
      // When nothing is found, info stays in shownAds and is not recorded as clicked.
      return null
    }
    replacement.shown = true
    replacement.position = info.position
    // indexOf matches by identity because AdEntry does not override equals; inserting before info
    // and then removing info leaves the replacement in info's slot.
    val index = shownAds.indexOf(info)
    if (index >= 0) shownAds.add(index, replacement) else shownAds.add(replacement)
    shownAds.remove(info)
    clickedAds.add(info)
    return replacement
  }

  fun trackEvent(eventName: String, entry: AdEntry?) {
    val param: MutableMap<String, Any?> = HashMap()
    // With a null entry the event is logged with an empty parameter map.
    if (entry != null) {
      param["ad_type"] = "ew_list_block"
      param["app_id"] = AppUtils.getAppId()
      param["ad_id"] = entry.nativeAd.adId
      param["ad_material_type"] = (entry.nativeAd.ad_material_type.takeIf { it.isNotEmpty() } ?: "img_online")
      param["ad_material_id"] = entry.nativeAd.ad_material_id
      param["ad_group_id"] = entry.nativeAd.ad_group_id
    }
    if (Initializer2.tracker == null) {
      Initializer2.initialize()
    }
    Initializer2.logEvent(eventName, param)
  }

  private val lastPosition: Int
    get() = if (shownAds.size == 0) -1 else shownAds[shownAds.size - 1].position

  /**
   * 返回指定位置应插入的广告，没有则返回null
   */
  fun pickAd(position: Int): AdEntry? {
    val cfg = AdListConfigStore.instance.getConfigInfo() ?: return null

    // Example: offset 2, last ad at 2 and nextInterval 4 make 6 the expected position.
    val lastPosition = lastPosition
    var expectPosition = if (lastPosition == -1) {
      cfg.offset
    } else {
      lastPosition + nextInterval
    }
    var adIndex = shownAds.size

    if (cfg.count == 0) {
      return null
    }
    // With repeat the index wraps: count 3 with 4 ads shown picks index 1 again.
    if (cfg.repeat && adIndex >= cfg.count) {
      adIndex %= cfg.count
    }
    if (adIndex >= allAds.size) {
      return null
    }
    // Only an exact match inserts; expectPosition only advances when an ad is added, so a caller
    // that moves past it without a match gets no further ads.
    if (position == expectPosition) { // 还可以加载广告
      // Reached only without repeat, since repeat has already wrapped adIndex below count.
      if (adIndex >= cfg.count) { // 全部广告展示完毕，不再加载
        return null
      }

      // 根据下个广告出现的位置
      val blockInterval = cfg.interval + 1
      val intervalRange = Math.abs(cfg.interval2 - cfg.interval)
      // Example: interval 3 and interval2 6 give min(4, 6) + 0..2, a gap of 4 to 6.
      nextInterval = Math.min(blockInterval, cfg.interval2) +
          (Math.random() * intervalRange).toInt()

      if (adIndex < allAds.size) {
        val nativeAds = allAds[adIndex]
        val entry = nativeAds.copy()
        entry.shown = true
        entry.position = position
        this.shownAds.add(entry)
        return entry
      }
    }

    return null
  }

  fun init(): AdListController {
    val cfg = AdListConfigStore.instance.getConfigInfo()
    // allAds is shared, so only the first instance that sees a config fills it and later instances
    // reuse it.
    if (allAds.size == 0 && cfg != null) {
      for (info in cfg.adList) {
        val entry = AdEntry()
        entry.nativeAd = info
        entry.shown = false
        allAds.add(entry)
      }
    }
    if (allAds.size == 0) {
      scheduleLoad()
    }

    if (cfg != null) {
      val intervalRange = Math.abs(cfg.interval2 - cfg.interval)
      // Seeds nextInterval from min(interval, interval2) plus 0..range-1; pickAd overwrites it
      // when placing the first ad.
      nextInterval = Math.min(cfg.interval, cfg.interval2) + (Math.random() * intervalRange).toInt()
    }
    return this
  }

  // 已展示一轮？
  val isExhausted: Boolean
    get() {
      // Compares nativeAd by identity because shownAds holds copies; the result is true when no ad
      // outside shownAds keeps a positive weight, and also for an empty allAds.
      for (entry in allAds) {
        // 未展示的广告
        if (shownAds.none { it.nativeAd === entry.nativeAd }) {
          if (entry.nativeAd.weight > 0) {
            return false
          }
        }
      }
      return true
    }

  // 是否点击了该广告的推广地址？
  private fun hasClickedUrl(entry: AdEntry): Boolean {
    for (entry1 in clickedAds) {
      // Matches by URL, so different ads that share a URL, or two null URLs, count as the same.
      if (entry1.nativeAd.url == entry.nativeAd.url) {
        // 已点击
        return true
      }
    }
    // 未点击
    return false
  }

  // 已展示该广告的推广地址？
  private fun hasShownUrl(entry: AdEntry): Boolean {
    for (entry1 in shownAds) {
      if (entry1.nativeAd.url == entry.nativeAd.url) {
        // 已展示
        return true
      }
    }
    // 未展示
    return false
  }

  // 打开应用商店中该应用的详情页
  fun openMarket(context: Context, pkg: String): Boolean {
    val bOk = true
    try {
      // Targets the Play Store package; if startActivity throws, for example when no activity can
      // handle the intent, false is returned.
      val uri = Uri.parse("market://details?id=$pkg")
      val intent = Intent(Intent.ACTION_VIEW, uri)
      intent.setPackage("com.android.vending")
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    } catch (e: Exception) {
      return false
    }
    return bOk
  }

  // 重置所有广告权重
  private fun resetWeights() {
    for (entry in allAds) {
      entry.nativeAd.weight = 1
    }
  }

  fun scheduleLoad(): AdListController {
    if (!isLoadScheduled) {
      isLoadScheduled = true
      loadTimer.start(0, 3000)
    }
    return this
  }

  /**
   * allAds lives here, so every controller shares one list and its weights.
   */
  companion object Factory {
    /**
     * 所有获取到的广告列表
     */
    private val allAds = ArrayList<AdEntry>()
    fun create(listener: ReadyCallback): AdListController {
      return AdListController(listener).init()
    }
  }

  /**
   * Orders by ascending weight; sortWith is stable, so entries with equal weights keep their
   * order.
   */
  private object WeightComparator : (AdEntry, AdEntry) -> Int {
    override fun invoke(p1: AdEntry, p2: AdEntry): Int {
      return p1.nativeAd.weight.compareTo(p2.nativeAd.weight)
    }
  }

  class AdEntry {
    lateinit var nativeAd: AdInfo
    var shown: Boolean = false
    var position: Int = -1

    /**
     * Shallow copy: the new entry shares nativeAd, so a weight change through either entry reaches
     * the same AdInfo.
     */
    fun copy(): AdEntry {
      val entry = AdEntry()
      entry.nativeAd = nativeAd
      entry.shown = shown
      entry.position = position
      return entry
    }
  }
}
