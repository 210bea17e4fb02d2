package app.ads

object DescriptorUtils {
    /**
     * The JVM internal name of the class: its qualified name with "/" between segments.
     */
    fun internalName(descriptor: ClassDescriptorRef): String = descriptor.fqName.asString().replace('.', '/')
}
