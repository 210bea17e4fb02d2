/*
 * Contract for finding the class descriptors of source annotations by class id.
 */
package app.ads

interface SourceAnnotationsProvider {
    fun getDescriptors(classId: ClassId): List<ClassDescriptor>
}
