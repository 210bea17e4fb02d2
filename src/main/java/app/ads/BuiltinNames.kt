package app.ads

object BuiltinNames {
    object Fq {
        /**
         * The annotation a Java declaration can carry without it being written (see
         * LazyAnnotations): a deprecation.
         */
        @JvmField val implicitAnnotation = FqName("kotlin.Deprecated")
    }
}
