package app.ads

/**
 * A class by its qualified name, with the names of the annotation classes it carries.
 */
interface ClassDescriptorRef {
    val fqName: FqName
    val annotations: Set<FqName>
}
