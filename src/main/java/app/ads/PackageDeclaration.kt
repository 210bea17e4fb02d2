package app.ads

/**
 * A package in a chain of containing declarations.
 */
interface PackageDeclaration : Identifiable {
    fun qualifiedName(): FqName
}
