package app.ads

object TypeNames {
    /**
     * The class's qualified name, such as java.lang.String.
     */
    fun typeName(descriptor: ClassDescriptorRef): String = descriptor.fqName.asString()
}
