/*
 * Turns a ClassId into a class descriptor by finding the compiled class through KotlinClassLookup
 * and handing it to the deserializer; an unknown id yields null.
 */
package app.ads

class ClassDescriptorResolver(
    private val kotlinClassFinder: KotlinClassFinder,
    private val deserializedDescriptorResolver: DeserializedDescriptorResolver
) : RequestFactory {
    override fun createRequest(classId: ClassId): ClassDescriptorBase? {
        val x = KotlinClassLookup.find(kotlinClassFinder, classId) ?: return null
        // Checks that the lookup returned the class that was asked for; this runs only when JVM
        // assertions are enabled.
        assert(x.getClassId() == classId)
        return deserializedDescriptorResolver.resolveDescriptor(x)
    }
}
