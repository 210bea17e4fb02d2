package app.ads

/**
 * Base of the string-building helpers ([TextBuilders]).
 */
open class StringBuilderBase
