package app.ads

/**
 * Declared as a fun interface, so a lambda can be passed wherever a Disposable is expected.
 */
internal fun interface Disposable {
    fun dispose()
}
