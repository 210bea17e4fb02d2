/*
 * Shows a boolean debug setting as a row with a label and a switch. Tapping the row flips the
 * switch, and the switch change goes through setValue. If the stored value did not take the new
 * state, the switch is reset.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixtafen.debugger.R

class DebugBoolItem(content: String, value: Boolean, debugKey: String? = null, onLongClick: Callback1<View, Unit>? = null, onValueChange: Callback2<Context?, Boolean, Boolean?, Boolean?>? = null)
    : DebugItem<Boolean>(content, value, { it.toBoolean() }, debugKey, onLongClick, onValueChange), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Skips echoes, such as the one raised when onBindView or the reset below sets isChecked
        // to the current value.
        if (isChecked == value) return
        val context = buttonView?.context ?: return
        setValue(context, isChecked)
        // setValue may leave value unchanged, so the switch is flipped back; that re-enters this
        // listener, which returns at the first check.
        if (value != isChecked) {
            buttonView?.isChecked = value
        }
    }

    override fun onClick(v: View?) {
        // Acts only on a view whose tag is this item.
        if (v?.tag != this) return
        val vh = v.findViewById<SwitchCompat>(R.id.value)!!
        vh.isChecked = !value
    }

    override fun onBindView(v: View) {
        // Indents once per level plus one, so a right padding of 16 at level 1 gives a left
        // padding of 32.
        v.setPadding(v.paddingRight * (getLevel() + 1), 0, v.paddingRight, 0)
        v.findViewById<TextView>(R.id.content)!!.text = "$content:"
        v.setOnClickListener(this)
        v.findViewById<SwitchCompat>(R.id.value)!!.apply {
            isChecked = value
            setOnCheckedChangeListener(this@DebugBoolItem)
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_bool, parent, false)
    }

    override val viewType: Int
        get() = -5
}
