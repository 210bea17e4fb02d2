/*
 * Shows an age warning dialog that outside touches and keys cannot close. Its HTML message is
 * formatted with an age and chosen by an in-app purchase flag. The nested builder creates the
 * dialog from a Bundle: it restores age and flag when they are present, or stores the defaults so
 * that a later re-creation gets the same values. It logs a popup event only on a fresh show. Both
 * buttons run the same close path.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R

/**
 * 青少年年龄警告窗
 *
 */
internal class SchoolAgePolicyDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    var listener: ClickListener? = null
    private var age = 8
    private var iap = false

    private fun setupViews() {
        setContentView(R.layout.ew_policy_dialog_school_age)
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_close)?.setOnClickListener(this)
        this.setCanceledOnTouchOutside(false)
        // Returning true consumes every key event, so the back key cannot close the dialog.
        setOnKeyListener { _, _, _ ->  return@setOnKeyListener true }
        findViewById<TextView>(R.id.ew_policy_school_age_msg)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            val msg = if(iap) R.string.ew_policy_school_age_msg_iap else R.string.ew_policy_school_age_msg
            text = this@SchoolAgePolicyDialog.context.resources.getString(msg, age).fromHtml() as SpannableStringBuilder
        }
    }

    private fun String.fromHtml(): CharSequence {
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Html.fromHtml(this , Html.FROM_HTML_MODE_LEGACY)
        }else{
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }
    }

    override fun onClick(v: View?) {
        // When a listener exists, its dismissSafely is used instead of the plain dismiss.
        if(listener != null) listener!!.dismissSafely() else dismiss()
    }

    internal class SchoolAgeDialogFragment(context: Context): BaseDialogBuilder(context , ThemeHolder.theme()) {
        override fun onShow(restored: Boolean, dialog: Dialog) {
            // Only a fresh show, not a restored one, logs the popup event.
            if(!restored) EwEventSDK.logEvent(context() , "popup_window", mapOf("popup_id" to "schoolAge"))
            super.onShow(restored, dialog)
        }

        override fun createDialog(bundle: Bundle): SchoolAgePolicyDialog {
            return SchoolAgePolicyDialog(context()).apply {
                // With an empty bundle, age 8 is written under "Age". A bundle that already holds
                // 12 sets age to 12 before setupViews formats the text.
                if(bundle.containsKey("Age")) age = bundle.getInt("Age" , 8) else bundle.putInt("Age" , age)
                if(bundle.containsKey("IAP")) iap = bundle.getBoolean("IAP" , false) else bundle.putBoolean("IAP" , iap)
                setupViews()
            }
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): SchoolAgeDialogFragment {
            super.setOnDismissListener(onDismissListener)
            return this
        }

    }
}
