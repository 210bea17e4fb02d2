package app.ads

/**
 * The settings the policy dialogs share: at most one of them shows at a time.
 */
object ThemeHolder {
    private val theme = DialogTheme()

    @JvmStatic
    fun theme(): DialogTheme = theme

    class DialogTheme {
        @Volatile
        internal var showing: Any? = null

        /** Whether a policy dialog is showing; setting false lets the next one show. */
        var shown: Boolean
            get() = showing != null
            set(value) {
                showing = if (value) showing ?: this else null
            }
    }
}
