/*
 * Provides a WebView that builds policy HTML from its XML attributes and loads it. Colours,
 * content type and either a numbered PolicyAccount or a custom brief account with an email are
 * passed to a PolicyWebBuilder. The page is loaded 200 ms later.
 */
package com.ixtafen.policy

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.ads.PolicyWebBuilder
import com.ixtafen.policy.EwPolicySDK.PolicyAccount

class EwPolicyWebView : WebView {

    /**
     * This constructor reads no attributes, so nothing is loaded here.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun loadPolicyHtml(builder: PolicyWebBuilder) {
        this.loadDataWithBaseURL(null, builder.buildHtml(), "text/html", "UTF-8", null)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Without XML attributes the view stays empty.
        attrs ?: return
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.EwPolicyWebView, defStyle, 0)
        val foreColor = array.getColor(R.styleable.EwPolicyWebView_foreColor, 0x3D3D3D)
        val bgColor = array.getColor(R.styleable.EwPolicyWebView_bgColor, 0xFFFFFF)
        // Any value other than 1 is passed on as 2.
        val contentType = array.getInt(R.styleable.EwPolicyWebView_ewContentType, 1)
        val policyAccount =
            array.getInt(R.styleable.EwPolicyWebView_policyAccount, 0)
        val account =
            PolicyAccount.values().firstOrNull { it.No_ == policyAccount }
        val customPolicyBriefAccount =
            array.getString(R.styleable.EwPolicyWebView_customPolicyBriefAccount)
        // If isCNAccount is not given explicitly, it is true only when no customPolicyBriefAccount
        // attribute is present.
        val isCNAccount =
            if (array.hasValue(R.styleable.EwPolicyWebView_isCNAccount))
                array.getBoolean(R.styleable.EwPolicyWebView_isCNAccount, false)
            else
                !array.hasValue(R.styleable.EwPolicyWebView_customPolicyBriefAccount)
        val customEmail =
            array.getString(R.styleable.EwPolicyWebView_customEmail)
        EwPolicySDK.newPolicyWebBuilder(context)
            .setForeColor(foreColor)
            .setBgColor(bgColor)
            .setContentType(if (contentType == 1) 1 else 2)
            .apply {
                if (account != null) {
                    setAccount(account)
                } else {
                    // If neither a matching account nor both custom values are present, the
                    // builder gets no account at all.
                    if (!customPolicyBriefAccount.isNullOrEmpty() && !customEmail.isNullOrEmpty()) {
                        setCustomAccount(customPolicyBriefAccount, customEmail, isCNAccount)
                    }
                }
            }.let {
                postDelayed({
                    loadPolicyHtml(it)
                }, 200)
            }
        // All attribute values have already been copied into locals and the builder, so recycling
        // here happens before the delayed load runs.
        array.recycle()
    }
}
