/*
 * Adds a suppressed exception via Throwable.addSuppressed when the SDK level is at least 19 or
 * unknown, else defers to BaseSuppressor.
 */
package app.ads

open class SuppressionHelper : BaseSuppressor() {
    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    // An unknown SDK version counts as new enough.
    fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersionHolder.SDK_INT
        return sdkInt == null || sdkInt >= version
    }

    object SdkVersionHolder {
        /**
         * Reflection yields null on any failure, a non-Int, or a value below 1.
         */
        val SDK_INT = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            null
        } ?.takeIf { it > 0 }
    }
}
