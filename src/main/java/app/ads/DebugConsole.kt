package app.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

typealias Callback2<A, B, C, R> = (A, B, C) -> R

/** A row of the debug console; [depth] is its nesting level. */
abstract class ListItem {
    var depth = 0

    fun getLevel(): Int = depth

    val subsetLevel: Int
        get() = depth

    open val viewType: Int
        get() = 0

    abstract fun createView(parent: ViewGroup): View

    abstract fun onBindView(view: View)

    /** Adds this row's value to [parent] (the console's export). */
    open fun toJson(parent: JSONObject) {
        writeTo(parent)
    }

    open fun writeTo(parent: JSONObject) {}
}

/** A row that can be long-pressed. */
abstract class DebugItemBase(private val onLongClick: Callback1<View, Unit>?) : ListItem() {
    /** The row's layout, where the row inflates one. */
    open val layoutId: Int
        get() = 0

    fun bindLongClick(view: View) {
        val action = onLongClick ?: return
        view.setOnLongClickListener {
            action(it)
            true
        }
    }
}

/** The rows of a list that are currently shown. */
class ItemSet {
    val items = LinkedHashSet<ListItem>()
}

/** Shows the rows of a list, one view per row. */
class DefaultAdapter(private val list: NestedItemList) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(list[viewType].createView(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows handle clicks only on a view tagged with themselves.
        holder.itemView.tag = list[position]
        (list[position] as? DebugItemBase)?.bindLongClick(holder.itemView)
        list[position].onBindView(holder.itemView)
    }

    override fun getItemCount(): Int = list.size
}

operator fun NestedItemList.plusAssign(item: ListItem) {
    add(item)
}

/** A text row: a title and an optional value; a tap runs [click] (given the view) or [action]. */
class DebugEntry(
    val title: String,
    val value: String? = null,
    val readOnly: Boolean = false,
    val click: ((View) -> Unit)? = null,
    val action: ((Context) -> Unit)? = null
) : ListItem() {
    override fun createView(parent: ViewGroup): View = TextView(parent.context)

    override fun onBindView(view: View) {
        (view as TextView).text = if (value != null) "$title: $value" else title
        view.setPadding(view.paddingRight * (getLevel() + 1), 0, view.paddingRight, 0)
        view.setOnClickListener { v ->
            click?.invoke(v) ?: action?.invoke(v.context)
        }
    }

    override fun writeTo(parent: JSONObject) {
        parent.put(title, value)
    }
}

/** The console's top lists. */
object GroupRegistry {
    private var root: NestedItemList? = null
    private var secondaryRoot: NestedItemList? = null

    /** The console's main list; null while the debugger is off. */
    @JvmStatic
    fun getRoot(): NestedItemList? {
        if (!AppStorage.isDebuggerEnabled()) return null
        return root ?: NestedItemList("debugger", expand = true, disallowFolding = true).also { root = it }
    }

    /** The list of log switches; null while the debugger is off. */
    @JvmStatic
    fun getSecondaryRoot(): NestedItemList? {
        if (!AppStorage.isDebuggerEnabled()) return null
        return secondaryRoot ?: NestedItemList("logs").also { secondaryRoot = it }
    }
}

/** The debug console's settings ("ew_debugger" preferences) and groups. */
object AppStorage {
    private const val SPF = "ew_debugger"
    private val groups = HashMap<String, NestedItemList>()

    /** The console is on in debuggable builds. */
    @JvmStatic
    fun isDebuggerEnabled(): Boolean {
        val app = ApplicationHolder.application ?: com.ixtafen.pool.StatePool.application ?: return false
        return app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun isEnabled(): Boolean = isDebuggerEnabled()

    @JvmStatic
    fun putGroup(name: String, group: NestedItemList) {
        if (groups.put(name, group) == null) GroupRegistry.getRoot()?.add(group)
    }

    /** A group is kept with the console's groups, not in the preferences. */
    fun put(key: String, group: NestedItemList) = putGroup(key, group)

    operator fun get(key: String): NestedItemList? = groups[key]

    @JvmStatic
    fun put(key: String, value: Any) {
        SpfStore.putValue(key, value, SPF)
    }

    @JvmStatic
    fun getStore(): AppStorage = this

    fun getEntry(key: String, refresh: Boolean): ObservableNode<String, Any> = SpfStore.getState(key, null, SPF)
}

val <V> ObservableNode<*, V>.value: V? get() = getValue()
val ObservableNode<*, *>.floatValue: Float? get() = getFloatValue()
val ObservableNode<*, *>.doubleValue: Double? get() = getDoubleValue()
