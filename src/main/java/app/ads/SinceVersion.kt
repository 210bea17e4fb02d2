package app.ads

/**
 * The language version from which a setting applies, such as 1.0.
 */
data class SinceVersion(val major: Int, val minor: Int)
