/*
 * Adds a StringBuilder extension that appends the strings in argument order and returns the
 * builder for chaining; with no arguments the builder is unchanged.
 */
package app.ads

open class TextBuilders : StringBuilderBase() {
    companion object {
        @JvmStatic
        fun StringBuilder.appendAll(vararg value: String): StringBuilder {
            for (i in value) {
                append(i)
            }
            return this
        }
    }
}
