package app.ads

/**
 * A handler for Any with no members of its own.
 */
class EmptyObjectSink : Handler2<Any> {
    // A sink: values are dropped.
    override suspend fun emit(value: Any) {}
}
