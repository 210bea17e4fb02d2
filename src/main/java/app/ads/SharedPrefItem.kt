/*
 * Debug-list row that shows one PrefTarget's value and lets it be edited and copied. register puts
 * an item once into a NestedItemList kept in AppStorage under "inner_value", creating that list on
 * first use. onBindView shows the title or key and the value, read from memory or from
 * SharedPreferences. Pressing Done parses the edited text into the default value's type and
 * assigns target.value, and clicking the row toasts and copies the shown text.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.debugger.R.id
import com.ixtafen.glibrary.common.R.layout
import org.json.JSONObject

class SharedPrefItem<T>(
    private val target: PrefTarget<T>,
) : DebugItemBase(null), TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {

        /**
         * Returns early when AppStorage is disabled, and skips an item the list already contains.
         */
        fun <T> register(data: SharedPrefItem<T>) {
            if (!AppStorage.isEnabled()) return
            val list: NestedItemList = AppStorage["inner_value"] ?: run {
                NestedItemList("内部参数状态").also {
                    AppStorage.put("inner_value", it)
                }
            }
            if (!list.contains(data)) {
                list.add(data)
            }
        }

    }

    override val layoutId: Int
        get() = layout.debugger_item_sp_value

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layout.debugger_item_sp_value, parent, false)
    }

    override fun onBindView(view: View) {
        view.setOnClickListener(this@SharedPrefItem)
        // The inflated layout must hold content and value views; !! throws otherwise.
        val namePlaceHolderEl = view.findViewById<TextView>(id.content)!!
        namePlaceHolderEl.text = target.title ?: target.key
        val valuePlaceHolderEl: EditText = view.findViewById<EditText>(id.value)!!
        if (target.isInMemory) {
            valuePlaceHolderEl.setText(target.value?.toString())
        } else {
            // A null spfName falls back to the default file; !! throws if no preferences come
            // back.
            val sp = SpfStore.getSharedPreferences(target.spfName ?: SpfStore.getDefaultSpfName())!!
            if (sp.contains(target.key)) {
                val defaultValue = target.defaultValue
                // The default value's runtime type picks the getter, e.g. an Int default of 5
                // shows a stored 12 as "12"; the fallback arguments go unused since contains was
                // checked.
                valuePlaceHolderEl.setText(
                    when (defaultValue) {
                        is Int -> sp.getInt(target.key, 0).toString()
                        is Boolean -> sp.getBoolean(target.key, true).toString()
                        is Float -> sp.getFloat(target.key, 0f).toString()
                        is Long -> sp.getLong(target.key, 0L).toString()
                        else -> sp.getString(target.key, "")
                    }
                )
            } else {
                // Missing key: empty field with a hint naming the default.
                valuePlaceHolderEl.text = null
                valuePlaceHolderEl.hint = "未初始化(默认:${target.defaultValue})"
            }
        }
        valuePlaceHolderEl.setOnEditorActionListener(this@SharedPrefItem)
    }

    override fun writeTo(parent: JSONObject) {

    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
            // Text is parsed by default type, e.g. "3.5" with a Float default becomes 3.5f, while
            // "abc" with an Int default throws and returns false, leaving the value unchanged;
            // Boolean text other than "true" in any case becomes false.
            val valueCompat = v.text?.toString() ?: return false
            try {
                target.value = when (target.defaultValue) {
                    is Int -> valueCompat.toInt()
                    is Boolean -> valueCompat.toBoolean()
                    is Float -> valueCompat.toFloat()
                    is Long -> valueCompat.toLong()
                    is String -> valueCompat
                    else -> return false
                } as T
            } catch (e: Exception) {
                return false
            }
            v.clearFocus()
            return true


        }
        return false
    }

    override fun onClick(v: View?) {
        // Ignores clicks from views not tagged with this item.
        if (v == null || v.tag != this) return
        val valuePlaceHolderEl: EditText = v.findViewById<EditText>(id.value)!!
        val text = valuePlaceHolderEl.text.toString()
        Toast.makeText(v.context, text, Toast.LENGTH_LONG).show()

        val clipboard = v.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, text)
        clipboard.setPrimaryClip(clip)
    }
}
