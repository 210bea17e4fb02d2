/*
 * Serves as a shared do-nothing callback, such as the default fallback of runSafely.
 */
package com.ixtafen.ads

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
