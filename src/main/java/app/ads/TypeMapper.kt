package app.ads

/**
 * Maps declarations to their JVM names (see JvmNamesKt).
 */
interface TypeMapper {
    /**
     * The JVM name of the method with this JVM descriptor in the class with this internal name.
     */
    fun mapMethodName(internalName: String, jvmDescriptor: String): String
}
