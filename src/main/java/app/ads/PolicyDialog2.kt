package app.ads

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class PolicyDialog2 private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {
    /**
     * Set only by the builder's createDialog. When it is null, clicks just close the dialog.
     */
    private var listener: PolicyListener? = null
    private var dismissListener: ClickListener? = null

    init {
        setContentView(R.layout.ew_policy_dialog_network_error)
        // If a view is absent from the layout, that button gets no click listener.
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_goto_setting)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id skips straight to closing the dialog.
        when(v?.id) {
            R.id.ew_policy_i_know -> listener?.onKnow()
            R.id.ew_policy_goto_setting -> {
                EwEventSDK.logEvent(context, "button_click", mapOf("button_id" to "goto_setting"))
                safedkStartActivity(context, Intent(Settings.ACTION_SETTINGS))
                listener?.onSettings()
            }
        }
        // The builder's handler closes the dialog when present, otherwise close it directly.
        dismissListener?.dismiss() ?: dismiss()
    }

    companion object PolicyDialogHelper {
        /**
         * Evaluated once, when the companion is first loaded, so later changes to the theme's
         * shown flag are not reflected.
         */
        private var enabled = !ThemeHolder.theme().shown
        private var suppressed = false

        fun setSuppressed(value: Boolean) {
            suppressed = value
        }

        // Starts an activity through SafeDK's ad click tracking.
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is logged but nothing is launched.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    /**
     * Styled with the theme ThemeHolder returns when the builder is constructed.
     */
    class PolicyDialogBuilder(context: Context): BaseDialogBuilder(context, ThemeHolder.theme()) {
        private var listener: PolicyListener? = null

        override fun saveState(): Bundle {
            // Slot 2 keeps the listener across dialog recreation.
            holder().savedObjects[2] = listener
            return super.saveState()
        }

        override fun onDismiss(stateSaved: Boolean, dialog: DialogInterface) {
            super.onDismiss(stateSaved, dialog)
        }

        override fun onShow(restored: Boolean, dialog: Dialog) {
            // The popup_window event is logged only on a fresh show, not a restored one, and
            // before the base handler runs.
            if(!restored) {
                EwEventSDK.logEvent(context(), "popup_window", mapOf("popup_id" to "networkError"))
            }
            super.onShow(restored, dialog)
        }

        override fun onPrepare(savedInstanceState: Bundle?): Boolean {
            (holder().savedObjects[2] as? PolicyListener)?.let {
                setListener(it)
            }
            return super.onPrepare(savedInstanceState)
        }

        override fun createDialog(bundle: Bundle): Dialog {
            val dialog = PolicyDialog2(context())
            // owner() becomes the handler that onClick uses to close the dialog.
            dialog.dismissListener = owner()
            // Captured at creation, so a later setListener call does not reach a dialog that
            // already exists.
            dialog.listener = listener
            return dialog
        }

        fun setListener(listener: PolicyListener): PolicyDialogBuilder {
            this.listener = listener
            return this
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): PolicyDialogBuilder {
            // Overridden only to return PolicyDialogBuilder so calls can keep chaining;
            // setOnShowListener below does the same.
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnShowListener(onShowListener: DialogInterface.OnShowListener): PolicyDialogBuilder {
            super.setOnShowListener(onShowListener)
            return this
        }
    }
}
