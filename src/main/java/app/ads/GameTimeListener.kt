package app.ads

/**
 * Told when a minor's play window opens (true) or closes (false).
 */
interface GameTimeListener {
    fun onGameTimeChanged(allow: Boolean)
}
