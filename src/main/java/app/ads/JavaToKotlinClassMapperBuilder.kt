package app.ads

object JavaToKotlinClassMapperBuilder {
    /**
     * The annotation on built-in members that exist only on some platforms.
     */
    @JvmField val platformDependentAnnotationFqName: FqName = PLATFORM_DEPENDENT
}
