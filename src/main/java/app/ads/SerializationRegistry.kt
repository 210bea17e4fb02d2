package app.ads

/**
 * What marks a class as serializable (see AnnotationFilter).
 */
object SerializationRegistry {
    /**
     * Types serializable by name.
     */
    @JvmField val serializableTypes: Set<String> = setOf("java.io.Serializable", "java.lang.String", "kotlin.String")

    @JvmField val serializableAnnotation = FqName("kotlinx.serialization.Serializable")
}
