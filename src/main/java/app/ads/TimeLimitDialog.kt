/*
 * Builder.show builds and shows the dialog and keeps the companion flag showing in step: it is set
 * true just before show and false again by the dismiss listener, so isShowing tells whether one is
 * up.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ixtafen.policy.R

/**
 * Tells a minor that play is closed now (the health tips); it cannot be dismissed but by "Exit",
 * which gives the listener onExit.
 */
class TimeLimitDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog) {

    class Builder(private val context: Context) {
        private var listener: TimeLimitListener? = null

        fun setListener(listener: TimeLimitListener) = apply { this.listener = listener }

        fun show(): TimeLimitDialog {
            val dialog = TimeLimitDialog(context)
            dialog.setContentView(R.layout.ew_policy_dialog_health_tips)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Read once here, so a setListener call after show does not change what Exit calls.
            val listener = listener
            dialog.findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener {
                // The dialog is dismissed first, then the listener hears onExit.
                dialog.dismiss()
                listener?.onExit()
            }
            dialog.setOnDismissListener { showing = false }
            showing = true
            dialog.show()
            return dialog
        }
    }

    companion object {
        @Volatile
        private var showing = false

        fun isShowing(): Boolean = showing
    }
}
