/*
 * Decides whether a class descriptor counts as serializable: its type name is in the registry's
 * set, or it carries the registry's serializable annotation.
 */
package app.ads

object AnnotationFilter {
	@JvmStatic
    fun isSerializable(descriptor: ClassDescriptorRef): Boolean {
        return matchesSerializable(descriptor)
    }

	@JvmStatic
    fun matchesSerializable(descriptor: ClassDescriptorRef): Boolean {
        return SerializationRegistry.serializableTypes.contains(TypeNames.typeName(descriptor)) ||
                descriptor.annotations.contains(SerializationRegistry.serializableAnnotation)
    }
}
