/*
 * Shows a policy exit-confirmation dialog that cannot be closed with the back key or an outside
 * touch. The builder keeps its exit listener and auth provider in saved-object slots 2 and 3
 * across state save and restore. It also attaches a click handler that either opens the real-name
 * auth dialog or records the unauthenticated mode and reports the exit.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.RealNameAuthDialog

class PolicyExitDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {
    private var mExtraClickListener: View.OnClickListener? = null
    private var mDismissCallback: ClickListener? = null

    init {
        setContentView(R.layout.ew_policy_dialog_auth_exit_confirm)
        findViewById<View>(R.id.ew_policy_continue)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // consume every key event so the dialog cannot be closed with back
        setOnKeyListener{_,_,_ ->true}
    }

    override fun onClick(v: View?) {
        mExtraClickListener?.onClick(v)
        // Closes through the owner callback, falling back to dismiss() when there is none or its
        // call yields null.
        mDismissCallback?.dismissSafely() ?: run {
            dismiss()
        }
    }

    class PolicyDialogBuilder(context: Context) : BaseDialogBuilder(context, ThemeHolder.theme()) {
        private var clickListener: ExitListener? = null
        private var provider: AuthProvider? = null

        /**
         * onPrepare reads the same slots 2 and 3 back, so the indices in both methods must match.
         */
        override fun saveState(): Bundle {
            holder().savedObjects[2] = clickListener
            holder().savedObjects[3] = provider
            return super.saveState()
        }

        /**
         * Only values of the expected type are restored; an empty or mismatched slot leaves the
         * field as it is.
         */
        override fun onPrepare(savedInstanceState: Bundle?): Boolean {
            (holder().savedObjects[2] as? ExitListener)?.let { clickListener = it }
            (holder().savedObjects[3] as? AuthProvider)?.let { provider = it }
            return super.onPrepare(savedInstanceState)
        }

        override fun createDialog(bundle: Bundle): PolicyExitDialog {
            // The listener is captured here, while the provider field is read at click time.
            val listener = clickListener
            val exitClick = View.OnClickListener { view ->
                if (view?.id == R.id.ew_policy_continue) {
                    ThemeHolder.theme().shown = false
                    val authBuilder = RealNameAuthDialog.AuthBuilder(context())
                    listener?.let { authBuilder.setListener(it) }
                    provider?.let { authBuilder.setProvider(it) }
                    authBuilder
                        .setArgs(bundle)
                        .show()
                } else if (view?.id == R.id.ew_policy_exit) {
                    // Records the auth mode as unauthenticated unless the arguments set
                    // CloseAuthMode to true.
                    if (!bundle.getBoolean("CloseAuthMode", false)) {
                        EwEventSDK.setUserProperty(
                            context(), "auth_mode", EwPolicySDK.AuthMode.UnAuth.name
                        )
                    }
                    listener?.onExit()
                    // Clears every saved slot so a later restore brings back neither this listener
                    // nor this provider.
                    holder().savedObjects.fill(null)
                    ThemeHolder.theme().shown = false
                }
            }

            return PolicyExitDialog(context()).apply{
                mDismissCallback = owner()
                mExtraClickListener = exitClick
            }
        }

        fun setClickListener(listener: ExitListener) = apply { clickListener = listener }
        fun setProvider(provider: AuthProvider) = apply { this.provider = provider }
    }
}
