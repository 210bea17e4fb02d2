package app.ads

/**
 * Resolves a JVM method name through TypeMapper from the class's internal name.
 */
fun TypeMapper.getJvmMethodName(classDescriptor: ClassDescriptorRef, jvmDescriptor: String): String {
    return mapMethodName(DescriptorUtils.internalName(classDescriptor), jvmDescriptor)
}
