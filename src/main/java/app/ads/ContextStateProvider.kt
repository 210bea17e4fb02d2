package app.ads

import android.content.Context

/**
 * A state-pool provider that answers a yes/no state for a context (null: unknown).
 */
fun interface ContextStateProvider {
    fun get(context: Context?): Boolean?
}
