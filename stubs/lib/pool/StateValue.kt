/*
 * Stand-in for the state-pool library's value type (package lib.pool; no registry serves it):
 * a state whose value is computed from the application context each time it is read.
 */
package lib.pool

import android.content.Context

fun interface StateValue {
    fun get(context: Context): Any?
}
