/*
 * Describes a declaration by its qualified name, scope, type parameters and visibility, on top of
 * DeclarationBase.
 */
package app.ads

interface DeclarationDescriptor : DeclarationBase {
    val fqName: FqName
    val scope: ScopeContract
    val typeParameters: List<TypeParameterDescriptor>
    val visibility: Descriptor
    fun isEmpty(): Boolean
}
