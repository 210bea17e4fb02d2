package app.ads

import android.content.Context
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R

/**
 * Builds the HTML of the privacy policy (content type 1) or the terms (2) for an account: one of
 * the PolicyAccount names, or a custom name and email. Mainland-China accounts get the Chinese
 * pages (raw ew_policy_cn_*), the others the Google Play pages (raw ew_policy_gp_*).
 */
class PolicyWebBuilder(private val context: Context) {
    private var foreColor = 0xFF3D3D3D.toInt()
    private var bgColor = 0xFFFFFFFF.toInt()
    private var contentType = 1
    private var account: EwPolicySDK.PolicyAccount? = null
    private var customName: String? = null
    private var customEmail: String? = null
    private var customIsCN: Boolean? = null

    fun setForeColor(color: Int) = apply { foreColor = color }

    fun setBgColor(color: Int) = apply { bgColor = color }

    fun setContentType(type: Int) = apply { contentType = type }

    fun setAccount(account: EwPolicySDK.PolicyAccount) = apply { this.account = account }

    fun setCustomAccount(name: String, email: String, isCN: Boolean) = apply {
        customName = name
        customEmail = email
        customIsCN = isCN
    }

    fun buildHtml(): String {
        val isCN = customIsCN ?: (account?.let { it == EwPolicySDK.PolicyAccount.MAINLAND_CHINA }
            ?: (EwPolicySDK.publishArea == 1))
        val page = when {
            isCN && contentType == 1 -> R.raw.ew_policy_cn_policy
            isCN -> R.raw.ew_policy_cn_terms
            contentType == 1 -> R.raw.ew_policy_gp_policy
            else -> R.raw.ew_policy_gp_terms
        }
        val template = context.resources.openRawResource(page).use { it.readBytes().toString(Charsets.UTF_8) }
        // The custom name, when given, is the publisher shown; the account's name otherwise.
        val accountName = customName ?: account?.accountName ?: ""
        val contact = customEmail?.let { "<a href=\"mailto:$it\">$it</a>" } ?: accountName
        return template
            .replace("{{foreColor}}", cssColor(foreColor))
            .replace("{{bgColor}}", cssColor(bgColor))
            .replace("{{appName}}", context.applicationInfo.loadLabel(context.packageManager).toString())
            .replace("{{account}}", accountName)
            .replace("{{contact}}", contact)
    }

    private fun cssColor(color: Int): String =
        String.format(java.util.Locale.US, "rgba(%d,%d,%d,%.3f)", (color shr 16) and 0xFF, (color shr 8) and 0xFF, color and 0xFF,
            ((color ushr 24) and 0xFF) / 255.0)
}
