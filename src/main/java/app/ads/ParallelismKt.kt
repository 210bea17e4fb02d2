package app.ads

/**
 * A parallelism level must be at least 1.
 */
internal fun Int.checkParallelism() =
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
