/*
 * Builds the exit-confirm dialog shown after consent is declined; the dialog cannot be cancelled.
 * The builder parks its listener and span mapper in the holder's object slots in saveState and
 * takes them back in onPrepare, so they survive a rebuild. createDialog wires both buttons to one
 * click handler, which first dismisses the popup. Continue then reopens the consent dialog with
 * the same bundle. Exit reports onDeny and empties the slots.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import com.ixtafen.policy.R

/**
 * The follow-up of a declined consent: the app cannot be used without it. "View again" opens the
 * consent dialog again with the same arguments; "Exit" gives the listener onDeny.
 */
class PrivacyPopup private constructor(context: Context) : Dialog(context, R.style.PolicyDialog) {

    class PrivacyPopupBuilder(context: Context) : BaseDialogBuilder(context, ThemeHolder.theme()) {
        private var listener: PolicyListener? = null
        private var spanMapper: ((URLSpan) -> URLSpan?)? = null

        fun setListener(listener: PolicyListener?) = apply { this.listener = listener }

        fun setSpanMapper(spanMapper: ((URLSpan) -> URLSpan?)?) = apply { this.spanMapper = spanMapper }

        fun setArgs(bundle: Bundle) = apply { args().putAll(bundle) }

        override fun saveState(): Bundle {
            // A listener and a lambda cannot go into a Bundle, so they are kept in the holder's
            // slots SLOT_LISTENER and SLOT_SPAN_MAPPER.
            holder().savedObjects[SLOT_LISTENER] = listener
            holder().savedObjects[SLOT_SPAN_MAPPER] = spanMapper
            return super.saveState()
        }

        /**
         * Takes back a slot only when it holds a value of the expected type. An empty slot leaves
         * the field as the builder set it.
         */
        override fun onPrepare(savedInstanceState: Bundle?): Boolean {
            (holder().savedObjects[SLOT_LISTENER] as? PolicyListener)?.let { listener = it }
            @Suppress("UNCHECKED_CAST")
            (holder().savedObjects[SLOT_SPAN_MAPPER] as? (URLSpan) -> URLSpan?)?.let { spanMapper = it }
            return super.onPrepare(savedInstanceState)
        }

        override fun createDialog(bundle: Bundle): Dialog {
            val dialog = PrivacyPopup(context())
            dialog.setContentView(R.layout.ew_policy_dialog_policy_exit_confirm)
            dialog.setCanceledOnTouchOutside(false)
            // Consumes every key event, so Back cannot close the popup. Since touches outside do
            // not cancel it either, only the two buttons close it.
            dialog.setOnKeyListener { _, _, _ -> true }
            // Copies the fields into locals, so the click handler uses the values present when the
            // dialog was made.
            val listener = listener
            val spanMapper = spanMapper
            val click = View.OnClickListener { v ->
                val owner = owner()
                if (owner != null) owner.dismissSafely() else dialog.dismiss()
                when (v.id) {
                    // Resets the theme's shown flag, then builds a new consent dialog from the
                    // same bundle, listener and span mapper, so it opens again as it did the first
                    // time.
                    R.id.ew_policy_continue -> {
                        ThemeHolder.theme().shown = false
                        PolicyDialog.PolicyDialogBuilder(context()).apply {
                            args().putAll(bundle)
                            listener?.let { setListener(it) }
                            spanMapper?.let { setSpanMapper(it) }
                        }.show()
                    }
                    R.id.ew_policy_exit -> {
                        listener?.onDeny()
                        // After onDeny, clears every object slot of the holder, so no listener or
                        // mapper is kept.
                        holder().savedObjects.fill(null)
                    }
                }
            }
            // If the layout has no view with this id, the safe call leaves that button without a
            // handler.
            dialog.findViewById<View>(R.id.ew_policy_continue)?.setOnClickListener(click)
            dialog.findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(click)
            return dialog
        }

        private companion object {
            const val SLOT_LISTENER = 2
            const val SLOT_SPAN_MAPPER = 3
        }
    }
}
