/*
 * Checks once, on first use, whether android.os.Build loads, exposing the result.
 */
package app.ads

object BuildChecker {
    @JvmField
    val buildClassPresent: Boolean = runCatching {
        Class.forName("android.os.Build")
    }.isSuccess

    @JvmStatic
    fun isBuildClassPresent(): Boolean = buildClassPresent
}
