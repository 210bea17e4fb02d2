/*
 * Declares the sending side of a channel for non-null elements: sending, closing and close
 * handlers.
 */
package app.ads

import kotlinx.coroutines.channels.ChannelResult

public interface SendChannel<in E: Any> {
    public fun isFull(): Boolean
    public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
    public suspend fun send(element: E)
    public fun trySend(element: E) : ChannelResult<Unit>
    public fun close(cause: Throwable? = null): Boolean
}
