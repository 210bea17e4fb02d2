/*
 * Represents one editable debug entry, shown as a label and a text field, holding a typed value
 * that is restored from and saved to AppStorage. When debugKey is set, construction replaces the
 * initial value with the stored entry, read according to the runtime type of that initial value.
 * Edits arrive through onEditorAction, are converted by call and pass through setValue. applyValue
 * follows the same path without a Context. Equality and hashing use only content.
 */
package app.ads

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.ixtafen.debugger.R
import org.json.JSONException
import org.json.JSONObject

open class DebugItem<T>(
    val content: String,
    _value: T,
    private val call: Callback1<String, T>,
    private val debugKey: String? = null,
    onLongClick: Callback1<View, Unit>? = null,
    private val onValueChange: Callback2<Context?, T, T, T?>? = null
) : DebugItemBase(
    onLongClick
), TextView.OnEditorActionListener {
    var value: T = _value
        private set

    override val viewType: Int
        get() = -4

    init {
        // 用调试记录中保存的值覆盖初始值
        if (debugKey != null) {
            val storedValue = AppStorage.getStore().getEntry(debugKey, true)
            // Restoring is skipped when nothing is stored or when the stored raw value already
            // equals the current one.
            if (storedValue.value != null && storedValue.value != value) {
                // Picks the typed accessor from the runtime type of the initial value. For
                // example, an Int value reads intValue. Any other type has its stored string
                // converted through call.
                val result = when (value) {
                    is Boolean -> storedValue.booleanValue
                    is Int -> storedValue.intValue
                    is Long -> storedValue.longValue
                    is Float -> storedValue.floatValue
                    is Double -> storedValue.doubleValue
                    is String -> storedValue.stringValue
                    else -> storedValue.stringValue?.let {
                        call(it)
                    }
                }
                // A null result keeps the initial value. Otherwise applyValue runs onValueChange
                // with a null Context and writes the result back under debugKey.
                if (result != null) {
                    @Suppress("UNCHECKED_CAST")
                    applyValue(result as T)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            other == content
        } else {
            other is DebugItem<*> && content == other.content
        }
    }

    override fun hashCode(): Int = content.hashCode()

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_value, parent, false)

    @Throws(JSONException::class)
    override fun writeTo(parent: JSONObject) {
        parent.put(content, value)
    }

    fun setValue(context: Context, value: T): Unit {
        if (value != this.value) {
            // onValueChange gets the requested value and the previous value and may return a
            // replacement. A null return keeps the requested value.
            this.value = onValueChange?.invoke(context, value, this.value) ?: value
            if (debugKey != null) {
                AppStorage.getStore().put(debugKey, this.value as Any)
            }
        }
    }

    /**
     * Same as setValue but takes no Context, so onValueChange receives null. The restore in init
     * uses this.
     */
    fun applyValue(value: T) {
        if (value != this.value) {
            this.value = onValueChange?.invoke(null, value, this.value) ?: value
            if (debugKey != null) {
                AppStorage.getStore().put(debugKey, this.value as Any)
            }
        }
    }

    override fun onBindView(view: View) {
        // Left padding grows with nesting depth. With paddingRight 16 and level 1, the left
        // padding is 32.
        view.setPadding((view.paddingRight * (getLevel() + 1)), 0, view.paddingRight, 0)
        view.findViewById<TextView>(R.id.content)!!.text = "$content:"
        view.findViewById<EditText>(R.id.value)!!.also {
            it.setText("$value")
            it.setOnEditorActionListener(this)
        }
    }

    /**
     * Only the IME Done action with a non-null view is consumed (returns true). Every other action
     * returns false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
            val content = v.text?.toString()
            if (content != null) {
                v.clearFocus()
                v.context.let {
                    setValue(it, call(content))
                }
                // Shows the accepted value, which can differ from the typed text when
                // onValueChange replaced it.
                v.setText("${this@DebugItem.value}")
                return true
            }
        }
        return false
    }
}
