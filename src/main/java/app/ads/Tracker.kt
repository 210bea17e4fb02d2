/*
 * Records analytics events and user properties as entries in an in-app debug menu, and pops up
 * toasts for chosen keys. The init block, run on first use of the object and only with the
 * debugger enabled, builds the root group with a logging switch, a "monitor all" switch and an
 * entry for adding tracked keys. trackEvent and trackProperty toast tracked keys on the main
 * thread. Only while that switch is on do they lazily create their subgroups under the root and
 * append timestamped entries whose click shows details. Two more methods register groups showing
 * an analytics SDK's key and a toggle for its log output.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixtafen.analytics.event.R
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.umeng.commonsdk.UMConfigure
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/** 日志监控 */
object Tracker {
    /**
     * Stays null unless the debugger was enabled at init; the event and property subgroups are
     * then created but attached nowhere.
     */
    var rootGroup: NestedItemList? = null

    val enabled = true

    /**
     * Set only by init; while it is null, trackEvent and trackProperty still toast but record
     * nothing.
     */
    private var eventSwitch: DebugBoolItem? = null

    /**
     * The tracking dialog's callback uses trackedKeys and trackingEnabled, which are initialized
     * after this block; it works only because the callback runs later, on user action, not during
     * init.
     */
    init {
        if (AppStorage.isDebuggerEnabled()) {
            //Logger开关，记录埋点日志
            Logger3.addConfig(LogConfig(logcatTag = "EwAnalyticsLog-Event", logTag = "埋点"))
            NestedItemList("埋点监控").also { eventGroup ->
                AppStorage.putGroup("app_event", eventGroup)
                // The logger's switch is added only if Logger3 has a config registered.
                Logger3.getConfig()?.switchItem?.let { eventGroup.add(it) }
                // Starts on only when the system property equals exactly "true"; a failed lookup
                // returns null, so the switch starts off.
                DebugBoolItem(
                        content = "监控所有埋点",
                        value = "true" == getSystemProperty("debug.gproperty.debugger.track_event"),
                        debugKey = "event_switch",
                        onLongClick = {
                            AlertDialog.Builder(it.context)
                                    .setMessage("可以通过运行\"adb shell setprop debug.gproperty.debugger.track_event true\"开启默认追踪\n(已复制)")
                                    .show()
                            val clipboardManager = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "adb shell setprop debug.gproperty.debugger.track_event true"))
                        }
                ).also {
                    eventGroup.add(it)
                    eventSwitch = it
                }
                // The named click handler only shows a hint; the trailing lambda builds the
                // key-input dialog.
                eventGroup += DebugEntry("跟踪埋点", click = {
                    AlertDialog.Builder(it.context)
                            .setMessage("点击输入参数，即可在触发时弹出提醒")
                            .show()
                }) {
                    (LayoutInflater.from(it).inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText)
                            .apply {
                                AlertDialog.Builder(it)
                                        .setTitle("输入需要追踪的参数")
                                        .setView(this)
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("追踪") { _, _ ->
                                            val trimmed = text.toString().trim()
                                            // Blank input is ignored and duplicates collapse in
                                            // the set; no path here removes a key or turns
                                            // trackingEnabled back off.
                                            if (trimmed.isBlank().not()) {
                                                trackedKeys.add(trimmed)
                                                trackingEnabled = true
                                            }
                                        }
                                        .show()
                            }
                }
                rootGroup = eventGroup
            }
        }
    }

    private var eventGroup: NestedItemList? = null

    val eventGroups = HashMap<String, NestedItemList>()
    private var propertyGroup: NestedItemList? = null

    val propertyGroups = HashMap<String, NestedItemList>()
    /**
     * Matched exactly and case-sensitively against both event names and property keys.
     */
    private val trackedKeys = HashSet<String>()
    private var trackingEnabled = false

    private fun showEventToast(context: Context, data: String?) {
        Toast.makeText(context, "触发事件:$data", Toast.LENGTH_LONG).show()
    }

    /**
     * SimpleDateFormat holds mutable state; here it is used only inside the two methods
     * synchronized on this object.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss")

    @Synchronized
    fun trackEvent(context: Context, event: String, params: Map<String, Any?>?) {
        if (!enabled) return
        val tracked = trackingEnabled && trackedKeys.contains(event)
        if (tracked) {
            // The toast is posted to the main looper, so callers may report from any thread.
            Handler(Looper.getMainLooper()).post {
                showEventToast(context, event)
            }
        }
        // Tracked toasts fire even with monitoring off; only recording depends on the switch.
        if (eventSwitch?.value != true) return
        val eventGroup = eventGroup ?: NestedItemList("事件监控").also {
            eventGroup = it
            rootGroup?.add(it)
        }
        // Title counts calls per event: on the third "login" the group holds 2 entries, so it is
        // renamed "login--3" before the third entry is added.
        val group = eventGroups.get(event)?.also {
            it.title = "${event}--${it.size + 1}"
        } ?: NestedItemList("${event}--1").also {
            eventGroup.add(it)
            eventGroups[event] = it
        }
        val trackedSuffix = if (tracked) "(追踪)" else ""
        val formatTime = timeFormat.format(Date())
        // The lambda keeps the caller's params map itself and reads it when clicked, so later
        // changes to that map show up in the dialog.
        group.add(DebugEntry(formatTime + trackedSuffix) { c ->
            val sb = StringBuilder()
            sb.append("时间--").append(formatTime).append('\n')
            sb.append('\n')
            // With null params the dialog shows only the time line.
            if (params != null) {
                params.forEach { (pKey, pVal) ->
                    sb.append(pKey).append(":").append(pVal)
                    sb.append('\n')
                }
                sb.append("(参数已复制)")
            }
            AlertDialog.Builder(c)
                    .setTitle(event + trackedSuffix)
                    .setMessage(sb.toString())
                    .show()
        })
    }

    private fun showPropertyToast(context: Context, key: String, value: String) {
        Toast.makeText(context, "触发属性:$key--$value", Toast.LENGTH_LONG).show()
    }

    @Synchronized
    fun trackProperty(context: Context, key: String, value: String) {
        if (!enabled) return
        val tracked = trackingEnabled && trackedKeys.contains(key)
        if (tracked) {
            Handler(Looper.getMainLooper()).post {
                showPropertyToast(context, key, value)
            }
        }
        if (eventSwitch?.value != true) return
        // Properties are not grouped by key; each call appends a new entry to the single property
        // group.
        val propertyGroup = propertyGroup
                ?: NestedItemList("属性监控").also {
                    propertyGroup = it
                    rootGroup?.add(it)
                }
        val time = timeFormat.format(Date())
        val trackedSuffix = if (tracked) "(追踪)" else ""
        propertyGroup.add(DebugEntry(key + trackedSuffix, value) { c ->
            AlertDialog.Builder(c)
                    .setTitle(key)
                    .setMessage("时间--" + time + "\n值--" + value)
                    .show()
        })
    }

    /**
     * The log toggle starts false whatever the SDK's current setting, and the same item is also
     * added to the secondary root.
     */
    fun addUmengGroup() {
        if (!enabled || !AppStorage.isDebuggerEnabled()) return
        NestedItemList("友盟").let {
            it.add(DebugEntry(title = "appKey", value = UMConfigure.sAppkey, readOnly = true))
            GroupRegistry.getRoot()?.add(it)
            DebugBoolItem(content = "友盟日志", value = false, debugKey = "umengLog", onValueChange = { c, b, k ->
                UMConfigure.setLogEnabled(b)
                b
            }).also { item ->
                it.add(item)
                GroupRegistry.getSecondaryRoot()?.add(item)
            }
        }
    }


    fun addYiFanGroup(context: Context) {
        if (!enabled || !AppStorage.isDebuggerEnabled()) return
        // Stops silently when the app id is not configured or the SDK returns no instance.
        val appId = ConfigReader.readString(context, "EAS_APP_ID") ?: return
        val dataAgent = YFDataAgent.sharedInstance(appId) ?: return
        NestedItemList("一帆--" + dataAgent.version).let {
            it.add(DebugEntry(title = "appID", value = appId, readOnly = true))
            GroupRegistry.getRoot()?.add(it)
            DebugBoolItem(content = "一帆日志", value = false, debugKey = "yiFanLog", onValueChange = { c, b, k ->
                YFDataAgent.setLogSwitch(b)
                b
            }).also { item ->
                it.add(item)
                GroupRegistry.getSecondaryRoot()?.add(item)
            }
        }
    }

    /**
     * android.os.SystemProperties is not part of the public SDK, so get(String) is looked up
     * reflectively and invoked as a static method with a null receiver; any failure prints the
     * trace and yields null.
     */
    fun getSystemProperty(systemDebugKey: String): String? {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val getMethod = systemProperties.getMethod("get", String::class.java)
            getMethod?.isAccessible = true
            (getMethod?.invoke(null, systemDebugKey))?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
