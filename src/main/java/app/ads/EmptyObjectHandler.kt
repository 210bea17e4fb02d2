package app.ads

/**
 * A result holder for Any with no members of its own.
 */
class EmptyObjectHandler : ResultHolder<Any> {
    // Empty: a collector gets no values.
    override suspend fun collect(collector: Handler2<Any>) {}
}
