/*
 * Base for main-thread coroutine dispatchers. A limited-parallelism request runs checkParallelism
 * and then returns this same dispatcher. toString gives a fixed name only when the instance is the
 * shared Main dispatcher or its immediate form, and otherwise falls back to class name and
 * address.
 */
package app.ads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal sealed class MainDispatcher : MainCoroutineDispatcher() {
    abstract override val immediate: MainDispatcher

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        parallelism.checkParallelism()
        return this
    }

    override fun toString(): String  =  describe() ?: "$classSimpleName@$hexAddress"

    fun describe(): String? = when {
        this === Dispatchers.Main -> "Dispatchers.Main"
        this === safeImmediate -> "Dispatchers.Main.immediate"
        else -> null
    }

    // The main dispatcher may not support an immediate variant
    private val safeImmediate: MainCoroutineDispatcher? get() = try {
        Dispatchers.Main.immediate
    } catch (_: UnsupportedOperationException) {
        null
    }
}
