/*
 * A config value whose typed getters defer to its parent whenever one is attached, following the
 * chain of parents, and otherwise read its own data through the abstract read methods. takeParent
 * detaches and returns the parent, so later reads use this value's own readers.
 */
package app.ads

import com.ixtafen.config.EwConfigSDK.ValueSource

internal abstract class ConfigValue : ConfigResult() {
    var parent: ConfigValue? = null
    var useDefault = false
    var valueSource = ValueSource.LOCAL

    abstract fun readBoolean(): Boolean
    abstract fun readFloat(): Float
    abstract fun readDouble(): Double
    abstract fun readInt(): Int
    abstract fun readLong(): Long
    abstract fun readString(): String?
    abstract fun readValueSource(): ValueSource?

    final override fun getBoolean(): Boolean =
        parent?.getBoolean() ?: readBoolean()

    final override fun getFloat(): Float =
        parent?.getFloat() ?: readFloat()

    final override fun getDouble(): Double =
        parent?.getDouble() ?: readDouble()

    final override fun getInt(): Int =
        parent?.getInt() ?: readInt()

    final override fun getLong(): Long =
        parent?.getLong() ?: readLong()

    final override fun getString(): String =
        parent?.getString() ?: readString() ?: ""

    /**
     * Falls back from the parent to readValueSource, then to the valueSource field, which starts
     * as LOCAL.
     */
    final override fun getSource(): ValueSource =
        parent?.getSource() ?: readValueSource() ?: valueSource

    fun takeParent(): ConfigValue? {
        val parent = this.parent
        this.parent = null
        return parent
    }
}
