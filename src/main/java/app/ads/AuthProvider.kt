package app.ads

import android.content.Context

/**
 * Checks a real name and id-card number; true when they are valid, false when refused, null when
 * the check could not be made.
 */
fun interface AuthProvider {
    fun verify(context: Context, name: String, idCardNo: String): Boolean?
}
