package app.ads

/**
 * A unique marker value, told apart by identity; its name only shows in toString.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
