/*
 * Describes a debug list row that inflates a simple layout, indents itself by nesting level and
 * hands the view to a bind callback. A click runs the optional context action only when the
 * clicked view's tag is this item, and nothing is written to JSON.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.policy.R
import org.json.JSONObject

internal class DebugSimpleItem(val bindView: Callback1<View, Unit>,
                               onLongClick: Callback1<View, Unit>? = null,
                               onClick: Callback1<Context , Unit>? = null
): DebugItemBase(onLongClick), View.OnClickListener {

    var onClickAction: Callback1<Context , Unit>? = onClick
    override val viewType: Int get() = 1

    override fun createView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(R.layout.ew_policy_debugger_item_simple , parent , false)

    override fun onBindView(itemView: View) {
        // Left padding grows with depth: a right padding of 16 at subset level 1 gives a left
        // padding of 32.
        itemView.setPadding(itemView.paddingRight * (subsetLevel + 1), 0, itemView.paddingRight, 0)
        itemView.setOnClickListener(this@DebugSimpleItem)
        bindView(itemView)
    }

    override fun onClick(v: View?) {
        if(v?.tag != this) return
        onClickAction?.invoke(v.context)
    }

    /**
     * This item writes nothing to JSON.
     */
    override fun writeTo(parent: JSONObject) {

    }
}
