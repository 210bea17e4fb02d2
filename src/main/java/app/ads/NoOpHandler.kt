package app.ads

/**
 * Declares another Handler2 implementation over Any? that has no members of its own.
 */
class NoOpHandler : Handler2<Any?>
