package app.ads

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

class NestedItemList(
    /**
     * Represented label
     */
    var title: String,
    /**
     * Initial expand-state of the list
     */
    expand: Boolean = false,
    /**
     * Prevents the list to be folded
     */
    disallowFolding: Boolean = false,
    /**
     * Optionally custom adapter
     */
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
) : ListItem(), List<ListItem> {

    /**
     * Whether the list is expanded or not
     */
    var expanded: Boolean = false
        private set

    val itemSet = ItemSet()
    val children = ArrayList<ListItem>()

    /**
     * Runs before the disallowFolding property below is assigned, so setExpanded's guard still
     * reads false and the initial state always applies. Moving this after that property would
     * leave lists with folding disallowed stuck unexpanded.
     */
    init {
        // Immediately set expanded if folding is disallowed
        setExpanded(disallowFolding || expand)
    }

    val disallowFolding: Boolean = disallowFolding

    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter ?: DefaultAdapter(this)

    override val size: Int
        get() = children.size

    /**
     * Tries to find a item (either a [ListItem] or a [NestedItemList]) by a [String] as a [NestedItemList]s [title]
     * @param element The string, we're looking for
     * @return if the string matches with the [title]
     */
    operator fun contains(element: String) = children.any { it.equals(element) }

    override fun contains(element: ListItem) = children.contains(element)

    override fun containsAll(elements: Collection<ListItem>) = children.containsAll(elements)

    override fun get(index: Int) = children[index]

    override fun indexOf(element: ListItem) = children.indexOf(element)

    override fun lastIndexOf(element: ListItem) = children.lastIndexOf(element)

    override fun isEmpty() = children.isEmpty()

    override fun iterator(): Iterator<ListItem> = children.iterator()

    override fun listIterator(): ListIterator<ListItem> = children.listIterator()

    override fun listIterator(index: Int): ListIterator<ListItem> = children.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): List<ListItem> = children.subList(fromIndex, toIndex)

    /**
     * Equal to a String or another NestedItemList with the same title; children are ignored.
     */
    override fun equals(other: Any?) = if (other != null) {
        if (other is String) other == title else if (other is NestedItemList) title == other.title else false
    } else false

    override fun hashCode() = title.hashCode()

    override fun createView(parent: ViewGroup) = View(parent.context)
    override fun onBindView(view: View) {}

    /**
     * Sets the list to be expanded or folded (limited by [disallowFolding])
     */
    fun setExpanded(boolean: Boolean) {
        if (!disallowFolding)
            expanded = boolean
    }

    fun add(value: ListItem): Boolean {
        // Children sit one level deeper than this list. Depth is set when the child is added and
        // is not updated if this list's own depth changes later.
        value.depth = depth + 1
        return children.add(value)
    }

    fun add(index: Int, value: ListItem) {
        value.depth = depth + 1
        children.add(index, value)
    }

    override fun toJson(parent: JSONObject) {
        val json = JSONObject()
        children.forEach {
            it.toJson(json)
        }
        // Children are written into a nested object under title, so siblings with the same title
        // overwrite each other.
        parent.put(title, json)
    }
}
