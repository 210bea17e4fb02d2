/*
 * Declaration interface for resolving classes, finding members through a filter callback, listing
 * overridden descriptors and transforming by key.
 */
package app.ads

interface Descriptor : DeclarationBase {
    fun isSameAs(other: Descriptor): Boolean
    fun resolveClass(fqName: FqName): DeclarationDescriptor?
    val source: MemberScope
    fun findMembers(fqName: FqName, callback: Callback1<in Member2, Boolean>): Collection<FqName>
    val overridden: List<Descriptor>
    fun <T> transform(key: DescriptorKey<T>): T

    /**
     * Visitors always dispatch to visit with this descriptor.
     */
    override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R = visitor.visit(this, data)

    /**
     * The parent is null unless an implementer overrides it.
     */
    override val parent: DeclarationBase? get() = null
}
