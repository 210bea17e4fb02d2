/*
 * Helpers for building the Main coroutine dispatcher. A failed factory is turned into an error
 * dispatcher instead of an exception.
 */
package app.ads

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

internal class MainDispatcherHelper {
    companion object {
        /**
         * Always true, so createMainDispatcherError always returns an error dispatcher and never
         * takes the throwing branch.
         */
        val DEBUG: Boolean = true

        fun createMainDispatcherError(cause: Throwable? = null, errorHint: String? = null): MainDispatcherError {
            return if (DEBUG) {
                MainDispatcherError(cause, errorHint)
            } else {
                when (cause) {
                    null -> missingMainDispatcher()
                    else -> throw cause
                }
            }
        }


        /**
         * Checks whether the immediate dispatcher of [MainDispatcher] is a [MainDispatcherError]
         */
        fun isMainDispatcherError(mainDispatcher: MainDispatcher): Boolean = mainDispatcher.immediate is MainDispatcherError

        fun missingMainDispatcher(): Nothing {
            throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        }

        @OptIn(InternalCoroutinesApi::class)
        fun tryCreateDispatcher(factory: MainDispatcherFactory, factories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
                try {
                    factory.createDispatcher(factories)
                } catch (cause: Throwable) {
                    createMainDispatcherError(cause, factory.hintOnError())
                }
    }

}
