/*
 * Versions made of int parts; readVersion reads a count and then that many ints; isStable means at
 * least 1.0.7.
 */
package app.ads

import java.io.DataInputStream
import java.io.InputStream

internal class BinaryVersion(vararg numbers: Int) : VersionBase(*numbers) {
    companion object {
        val CURRENT = BinaryVersion(1, 0, 7)
        val EMPTY = BinaryVersion()

        fun readVersion(stream: InputStream): BinaryVersion {
            val dataStream = DataInputStream(stream)
            val version = (1..dataStream.readInt()).map { dataStream.readInt() }.toIntArray()
            return BinaryVersion(*version)
        }
    }

    override fun isStable(): Boolean {
        return isAtLeast(CURRENT)
    }
}
