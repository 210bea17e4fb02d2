package app.ads

import kotlin.coroutines.CoroutineContext

/**
 * Stands in for Dispatchers.Main when no main dispatcher could be made: every use fails with
 * the reason ([cause], [errorHint]).
 */
internal class MainDispatcherError(
    private val cause: Throwable?,
    private val errorHint: String? = null
) : MainDispatcher() {
    override val immediate: MainDispatcher get() = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

    private fun missing(): Nothing {
        if (cause == null) MainDispatcherHelper.missingMainDispatcher()
        val message = "Module with the Main dispatcher had failed to initialize" +
            (errorHint?.let { ". $it" } ?: "")
        throw IllegalStateException(message, cause)
    }
}
