/*
 * An EditText whose soft keyboard offers a Done action that stays bound to Enter. When the input
 * connection is created, it rewrites the EditorInfo's imeOptions and then returns the superclass
 * connection unchanged.
 */
package com.ixtafen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ActionDoneEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        outAttrs?.let {
            val actionKey = it.imeOptions and EditorInfo.IME_MASK_ACTION
            // Any action whose bits overlap IME_ACTION_DONE's bits, not only Done itself, has its
            // action field cleared and replaced with Done. Actions that share no bits with it are
            // left as they are.
            if (actionKey and EditorInfo.IME_ACTION_DONE != 0) {
                it.imeOptions = it.imeOptions and EditorInfo.IME_MASK_ACTION.inv() or EditorInfo.IME_ACTION_DONE
            }
            // Clearing this flag keeps Enter bound to the action instead of inserting a newline,
            // which multi-line fields would otherwise do.
            if (it.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
                it.imeOptions = it.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
            }
        }
        return ic
    }
}
