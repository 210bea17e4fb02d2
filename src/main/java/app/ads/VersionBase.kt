package app.ads

/**
 * A version as a list of numbers: major, minor, patch, then any rest.
 */
abstract class VersionBase(vararg numbers: Int) {
    private val numbers: IntArray = numbers

    val major: Int get() = numbers.getOrElse(0) { -1 }
    val minor: Int get() = numbers.getOrElse(1) { -1 }
    val patch: Int get() = numbers.getOrElse(2) { -1 }

    abstract fun isStable(): Boolean

    /**
     * Compares major, then minor, then patch.
     */
    fun isAtLeast(version: VersionBase): Boolean {
        if (major != version.major) return major > version.major
        if (minor != version.minor) return minor > version.minor
        return patch >= version.patch
    }
}
