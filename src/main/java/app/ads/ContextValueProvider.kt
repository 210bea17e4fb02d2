package app.ads

import android.content.Context

/**
 * A state-pool provider that answers a value for a context (null: unknown).
 */
fun interface ContextValueProvider {
    fun get(context: Context?): Any?
}
