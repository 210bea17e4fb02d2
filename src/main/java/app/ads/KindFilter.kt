package app.ads

/**
 * Which kinds of declarations a scope query wants, as a bit mask.
 */
class KindFilter(val kindMask: Int) {
    companion object {
        private const val FUNCTIONS_MASK = 1
        private const val VARIABLES_MASK = 2
        private const val CLASSIFIERS_MASK = 4
        private const val PACKAGES_MASK = 8

        @JvmField val FUNCTIONS = KindFilter(FUNCTIONS_MASK)
        @JvmField val VARIABLES = KindFilter(VARIABLES_MASK)
        @JvmField val DEFAULT = KindFilter(FUNCTIONS_MASK or VARIABLES_MASK or CLASSIFIERS_MASK or PACKAGES_MASK)
    }
}
