package app.ads

/**
 * Answers of the policy dialogs: consent (accept/deny) and the network-error dialog (know/settings).
 */
interface PolicyListener {
    fun onAccept() {}
    fun onDeny() {}
    fun onKnow() {}
    fun onSettings() {}
}
