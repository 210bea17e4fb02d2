package app.ads

/**
 * Told when the user leaves through the time-limit dialog.
 */
interface TimeLimitListener {
    fun onExit()
}
