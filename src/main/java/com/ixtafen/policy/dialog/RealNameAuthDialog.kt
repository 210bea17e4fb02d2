/*
 * Builds the real-name dialog through AuthBuilder. createDialog inflates the layout, blocks Back
 * and outside touches, and wires Submit and Close. Submit checks the input locally, runs the
 * provider's verify on a new thread, and posts the answer to the main thread. There a pass calls
 * saveAuth and the listener, a refusal shows the refused text, and an exception or null shows the
 * failed text. The listener and provider are kept in holder().savedObjects slots 2 and 3 by
 * saveState and read back by onPrepare, so they survive the dialog being rebuilt.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ads.ApiClient
import app.ads.AuthProvider
import app.ads.BaseDialogBuilder
import app.ads.BirthdayCache
import app.ads.ExitListener
import app.ads.PersistentState
import app.ads.PolicyExitDialog
import app.ads.PolicyHosts
import app.ads.PrefsUtil
import app.ads.StateManager
import app.ads.ThemeHolder
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The real-name check: name and id-card number are checked by the AuthProvider (by default the
 * real-name service through ApiClient). A pass stores the birthday and sex the number holds and
 * the auth mode RealAuth; "Exit" asks for confirmation (PolicyExitDialog).
 */
class RealNameAuthDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog) {

    class AuthBuilder(context: Context) : BaseDialogBuilder(context, ThemeHolder.theme()) {
        private var listener: ExitListener? = null
        private var provider: AuthProvider? = null

        fun setListener(listener: ExitListener) = apply { this.listener = listener }

        fun setProvider(provider: AuthProvider) = apply { this.provider = provider }

        fun setArgs(bundle: Bundle) = apply { args().putAll(bundle) }

        override fun saveState(): Bundle {
            // onPrepare reads these same slot numbers back, so both methods must use the same
            // indices.
            holder().savedObjects[2] = listener
            holder().savedObjects[3] = provider
            return super.saveState()
        }

        /**
         * A slot that is empty or holds the wrong type leaves the field as the setters left it.
         */
        override fun onPrepare(savedInstanceState: Bundle?): Boolean {
            (holder().savedObjects[2] as? ExitListener)?.let { listener = it }
            (holder().savedObjects[3] as? AuthProvider)?.let { provider = it }
            return super.onPrepare(savedInstanceState)
        }

        override fun createDialog(bundle: Bundle): Dialog {
            val dialog = RealNameAuthDialog(context())
            dialog.setContentView(R.layout.ew_policy_dialog_real_name_auth)
            dialog.setCanceledOnTouchOutside(false)
            // Returning true consumes Back, so the dialog can only be left through Submit or
            // Close.
            dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            val nameView = dialog.findViewById<EditText>(R.id.ew_policy_name)!!
            val idView = dialog.findViewById<EditText>(R.id.ew_policy_id_card)!!
            val msgView = dialog.findViewById<TextView>(R.id.ew_policy_real_name_msg)!!
            val submit = dialog.findViewById<View>(R.id.ew_policy_submit)!!
            // Copied at creation, so setListener or setProvider calls made afterwards do not reach
            // this dialog's Submit handler.
            val listener = listener
            val provider = provider ?: DEFAULT_PROVIDER
            val appContext = context().applicationContext

            submit.setOnClickListener {
                val name = nameView.text.toString().trim()
                // Upper-casing with Locale.ROOT turns a final check letter x into X whatever the
                // device language is. Any number not exactly 18 characters long is refused without
                // a network call.
                val idNo = idView.text.toString().trim().uppercase(Locale.ROOT)
                if (name.isEmpty() || idNo.length != 18) {
                    msgView.setText(R.string.ew_policy_real_name_refused)
                    return@setOnClickListener
                }
                submit.isEnabled = false
                val main = Handler(Looper.getMainLooper())
                // verify may block on network calls, so it runs off the main thread, and views are
                // only touched inside main.post.
                Thread {
                    val result = try {
                        provider.verify(appContext, name, idNo)
                    } catch (e: Exception) {
                        null
                    }
                    main.post {
                        submit.isEnabled = true
                        when (result) {
                            true -> {
                                saveAuth(appContext, idNo)
                                close(dialog)
                                listener?.onAuthSuccess()
                                // Empties every saved slot after success, so a later restore
                                // cannot bring back the listener or provider.
                                holder().savedObjects.fill(null)
                            }
                            false -> msgView.setText(R.string.ew_policy_real_name_refused)
                            null -> msgView.setText(R.string.ew_policy_real_name_failed)
                        }
                    }
                }.start()
            }
            // Close hands over to the exit confirmation with the same arguments and listener, and
            // marks the theme's dialog as no longer shown.
            dialog.findViewById<View>(R.id.ew_policy_close)!!.setOnClickListener {
                close(dialog)
                ThemeHolder.theme().shown = false
                PolicyExitDialog.PolicyDialogBuilder(context()).apply {
                    args().putAll(bundle)
                    listener?.let { setClickListener(it) }
                    // This is the field, not the local that falls back to DEFAULT_PROVIDER, so the
                    // exit dialog only receives a provider that was set explicitly.
                    this@AuthBuilder.provider?.let { setProvider(it) }
                }.show()
            }
            return dialog
        }

        private fun close(dialog: Dialog) {
            val owner = owner()
            // Uses the owner's dismissSafely when an owner is attached; otherwise the dialog is
            // dismissed directly.
            if (owner != null) owner.dismissSafely() else dialog.dismiss()
        }
    }

    companion object {
        /** Asks the real-name service, with a token for the app id in the manifest. */
        @JvmField
        val DEFAULT_PROVIDER = AuthProvider { context, name, idCardNo ->
            val appId = ApiClient.readAppId(context) ?: return@AuthProvider null
            val token = ApiClient.fetchAccessToken(appId)
            if (token.isNullOrEmpty()) return@AuthProvider null
            val result = ApiClient.verifyIdCard(
                PolicyHosts.authUrl() + "/idcard/verify",
                URLEncoder.encode(idCardNo, "UTF-8"),
                URLEncoder.encode(name, "UTF-8"),
                token
            ) ?: return@AuthProvider null
            val data = result.optJSONObject("data") ?: return@AuthProvider null
            if (!data.has("valid")) null else data.optBoolean("valid")
        }

        /** The birthday (yyyyMMdd at 6..13) and sex (17th digit odd: male) an id-card number holds. */
        @JvmStatic
        fun saveAuth(context: Context, idCardNo: String) {
            // clear() drops the current time, so the value is midnight UTC+8 of the date. For the
            // digits 19900307 at indices 6 to 13, this gives year 1990, month index 2 (March,
            // since Calendar months start at 0) and day 7.
            val birthday = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA).apply {
                clear()
                set(idCardNo.substring(6, 10).toInt(), idCardNo.substring(10, 12).toInt() - 1, idCardNo.substring(12, 14).toInt())
            }.timeInMillis
            // Index 16 is the 17th character. An even digit means female, so user_sex is stored as
            // true for female.
            val female = idCardNo[16].digitToInt() % 2 == 0
            PrefsUtil.putLong(context, "user_birthday", birthday)
            PrefsUtil.putBoolean(context, "user_sex", female)
            PrefsUtil.putInt(context, "auth_state", EwPolicySDK.AuthMode.RealAuth._value)
            BirthdayCache.setBirthday(birthday)
            StateManager.setAuthMode(EwPolicySDK.AuthMode.RealAuth)
            // Flag 4: the user's sex is known.
            PersistentState(context, "policy_state").apply { update(4L) }.save()
        }
    }
}
