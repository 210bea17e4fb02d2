package app.ads

/**
 * Answers of the real-name check: the user left it (onExit) or passed it (onAuthSuccess).
 */
interface ExitListener {
    fun onExit()
    fun onAuthSuccess() {}
}
